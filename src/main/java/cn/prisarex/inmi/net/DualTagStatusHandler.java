/*
 * Adapts a StatusBean<String> result to a ResponseCallback while carrying two caller values, tag
 * and extra. On success it picks one of two onSuccess overloads depending on whether tag is null.
 * On failure it wraps the error in NetworkException and passes neither value. Start and finish
 * pass straight through, and each forward is skipped when listener is null.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class DualTagStatusHandler extends GsonParser<StatusBean<String>>  {

    final ApiClient client;

    private final ResponseCallback listener;

    private final Object tag;

    private final Object extra;

    DualTagStatusHandler(ApiClient client, ResponseCallback listener, Object tag, Object extra) {
        this.client = client;
        this.listener = listener;
        this.tag = tag;
        this.extra = extra;
    }

    @Override
    public void handleSuccess(final int statusCode, final Header[] headers,
                                           final String content, final StatusBean<String> response) {
        if (null != listener) {
            // extra always goes second and tag third; a null tag switches to the two-argument
            // form, while a null extra is still passed as it is.
            if (null != tag) {
                listener.onSuccess(response, extra, tag);
            } else {
                listener.onSuccess(response, extra);
            }
        }
    }

    @Override
    public void handleFailure(int statusCode, Header[] headers,
                  Throwable error, String content,
                  StatusBean<String> response) {
        if (null != listener)
            listener.onFailure(new NetworkException(error));
    }

    @Override
    public void onStart() {
        if (null != listener)
            listener.onStart();
    }

    @Override
    public void onFinish() {
        if (null != listener)
            listener.onFinish();
    }

}
