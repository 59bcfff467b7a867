/*
 * Reports a filter-category list reply to a ResponseCallback and keeps the raw reply text as a
 * cache entry. The parser given to the constructor goes to CachedResponseHandler. Start and
 * success are forwarded with the tag, and a failure reaches the callback as a NetworkException
 * built from the throwable.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.FilterCategoryBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.CachedResponseHandler;
import cn.prisarex.inmi.e.parsers.ResponseParser;

import java.util.List;

import org.apache.http.Header;

    class FilterCategoryResponseHandler extends CachedResponseHandler<StatusBean<List<FilterCategoryBean>>> {
        final ApiClient client;
        private final ResponseCallback callback;
        private final Object tag;
        private final String cache;

        /**
         * cache is the key under which client.appConfig stores the reply text, so two handlers
         * given the same key overwrite each other's entry.
         */
        FilterCategoryResponseHandler(ApiClient client, ResponseParser parser,
                                   ResponseCallback callback, Object tag, String cache) {
            super(parser);
            this.client = client;
            this.callback = callback;
            this.tag = tag;
            this.cache = cache;
        }

        @Override
        public void onStart() {
            if (callback != null) {
                callback.onStart();
            }
        }


        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString, StatusBean<List<FilterCategoryBean>> response) {
            // The callback runs before the cache write, so it receives the response even when the
            // list is empty.
            if (callback != null) {
                callback.onSuccess(response, tag);
            }
            // Only a non-empty category list is cached
            if (response != null && response.getData() != null && !response.getData().isEmpty()) {
                // The raw JSON string is saved, not the parsed bean. When the list is empty or
                // missing, saveCache is not called and any earlier entry under the key stays.
                client.appConfig.saveCache(cache, responseString);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, StatusBean<List<FilterCategoryBean>> errorResponse) {
            if (callback != null) {
                callback.onFailure(new NetworkException(throwable));
            }
        }
    }
