/*
 * Forwards a StatusBean reply to a ResponseCallback across the whole request. Start and finish go
 * straight through, success carries the caller's tag, and failure reaches the callback as a
 * NetworkException built from the throwable. Each step checks the callback for null first, so a
 * handler without one does nothing.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

    /**
     * Callback wrapper that supports start/finish callbacks.
     */
    class LifecycleResponseHandler extends GsonParser<StatusBean> {
        final ApiClient client;
        private final ResponseCallback callback;
        private final Object tag;

        LifecycleResponseHandler(ApiClient client, ResponseCallback callback, Object tag) {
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

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, StatusBean errorResponse) {
            // statusCode, responseString and errorResponse are dropped, so a caller cannot get the
            // server's error body from here.
            if (callback != null) {
                callback.onFailure(new NetworkException(throwable));
            }
        }

    }
