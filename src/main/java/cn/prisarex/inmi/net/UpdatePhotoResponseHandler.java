/*
 * Passes a reply parsed as StatusBean<UserUpdatePhotoBean> to a ResponseCallback: success goes on
 * with the caller's tag, and failure becomes a NetworkException wrapping the throwable. Start and
 * finish are not overridden here, so they never reach the callback from this handler.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.UserUpdatePhotoBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class UpdatePhotoResponseHandler extends GsonParser<StatusBean<UserUpdatePhotoBean>> {
    final ApiClient client;
    private final ResponseCallback callback;
    private final Object tag;

    UpdatePhotoResponseHandler(ApiClient client, ResponseCallback callback, Object tag) {
        this.client = client;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, StatusBean<UserUpdatePhotoBean> response) {
        if (callback != null) {
            callback.onSuccess( response, tag);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, StatusBean<UserUpdatePhotoBean> errorResponse) {
        if (callback != null) {
            // statusCode, responseString and errorResponse are left out of what the callback
            // receives.
            callback.onFailure(new NetworkException(throwable));
        }
    }

}
