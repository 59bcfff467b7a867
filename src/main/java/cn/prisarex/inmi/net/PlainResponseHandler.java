/*
 * Relays a StatusBean reply to a ResponseCallback. It forwards start and finish, passes success on
 * with the caller's tag, and turns a failure into a NetworkException built from the throwable
 * alone. Each relay checks the callback for null first, so a handler given none stays silent.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

    /**
     * Callback wrapper that passes the tag to the on-success method.
     */
    class PlainResponseHandler extends GsonParser<StatusBean> {
        final ApiClient client;
        private final ResponseCallback callback;
        private final Object tag;

        PlainResponseHandler(ApiClient client, ResponseCallback callback, Object tag) {
            this.client = client;
            this.callback = callback;
            this.tag = tag;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString, StatusBean response) {
            if (callback != null) {
                callback.onSuccess(response, tag);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, StatusBean errorResponse) {
            if (callback != null) {
                // responseString, errorResponse and statusCode are ignored; only the throwable
                // reaches the callback.
                callback.onFailure(new NetworkException(throwable));
            }
        }

        @Override
        public void onStart() {
            if (callback != null) {
                callback.onStart();
            }
        }

        @Override
        public void onFinish() {
            if (callback != null) {
                callback.onFinish();
            }
        }

    }
