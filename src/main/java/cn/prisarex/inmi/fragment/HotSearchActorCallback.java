/*
 * Fills the actor search ListView with hot actors while ActorSearchFragment is in HotSearch mode.
 * onStart shows loading and blocks retry. On success it stops loading and, if the mode is still
 * HotSearch, it shows either a no-data message, an error, or the actors in the reused
 * HotActorAdapter.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.activity.SearchVideoActivity.SearchType;
import cn.prisarex.inmi.adapter.HotActorAdapter;
import cn.prisarex.inmi.bean.ActorBean;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import java.util.List;

/**
 * 热门搜索回调
 */
class HotSearchActorCallback extends ResponseCallback {
    final ActorSearchFragment fragment;

    HotSearchActorCallback(ActorSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response, Object tag) {
        handleHotResult((StatusBean<PageModel<ActorBean>>) response, tag);
    }

    @Override
    public void onStart() {
        if (fragment.messageView != null) {
            fragment.messageView.startLoading();
            fragment.messageView.setRetryEnable(false);
        }
    }

    public void handleHotResult(StatusBean<PageModel<ActorBean>> response, Object tag) {
        fragment.messageView.stopLoading();
        // A reply that arrives after a switch to Result mode is dropped, so hot actors never
        // replace search results.
        if (fragment.searchMode == SearchType.HotSearch) {
            if (response.is200()) {
                List<ActorBean> hotActors = response.getData().getList();
                if (hotActors == null || hotActors.isEmpty()) {
                    fragment.messageView.setMessage("暂无数据");
                    return;
                }
                // The adapter is built once and refilled later; setting it on the list each time
                // also takes the place of any result adapter shown before.
                if (fragment.hotAdapter == null) {
                    fragment.hotAdapter = new HotActorAdapter(
                            fragment.getActivity(),
                            VolleyManager.getInstance().getImageLoader());
                }
                fragment.hotAdapter.setActors(hotActors);
                fragment.listView.setAdapter(fragment.hotAdapter);
            } else {
                fragment.showError(response.getError_msg());
            }
        }
    }

    @Override
    public void onFailure(NetworkException e) {
        // Failures show the error whatever the current mode, unlike successful replies.
        fragment.showError(e.getMessage());
    }
}
