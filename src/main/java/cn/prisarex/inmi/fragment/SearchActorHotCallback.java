/*
 * Receives the hot-video reply for SearchActorFragment and binds it to the list through the
 * fragment's HotVideoStatsAdapter. onStart puts the empty view into its loading state with retry
 * off. A failure or non-200 reply goes to the fragment's showError, which turns retry back on.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.activity.SearchVideoActivity;
import cn.prisarex.inmi.adapter.HotVideoStatsAdapter;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import java.util.List;

class SearchActorHotCallback extends ResponseCallback<StatusBean<PageModel<VideoBean>>> {
    final SearchActorFragment fragment;

    SearchActorHotCallback(SearchActorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // Skipped when the fragment's view has not been set up yet.
        if (fragment.messageView != null) {
            fragment.messageView.showLoading();
            fragment.messageView.setRetryEnable(false);
        }
    }

    @Override
    public void onSuccess(StatusBean<PageModel<VideoBean>> pageModelStatusBean, Object extra) {
        handleHotSuccess(pageModelStatusBean, extra);
    }

    @Override
    public void onFailure(NetworkException e) {
        fragment.showError(e.getMessage());
    }

    public void handleHotSuccess(StatusBean<PageModel<VideoBean>> data, Object extra) {
        fragment.messageView.hideLoading();

        // Loading is hidden first; then a reply that arrives after the fragment switched to Result
        // mode is dropped so it cannot replace keyword results.
        if (fragment.searchType != SearchVideoActivity.SearchType.HotSearch) return;

        if (!data.is200()) {
            fragment.showError(data.getError_msg());
            return;
        }

        List<VideoBean> videos = data.getData().getList();
        // A null or empty list leaves the current binding alone and shows a no-data message in the
        // empty view.
        if (videos == null || videos.isEmpty()) {
            fragment.messageView.setMessage("暂无数据");
            return;
        }

        // The adapter is made once and reused; setAdapter below rebinds it each time because a
        // keyword search may have bound the result adapter in between.
        if (fragment.actorAdapter == null) {
            fragment.actorAdapter = new HotVideoStatsAdapter(fragment.getActivity(),
                    VolleyManager.getInstance().getImageLoader());
        }

        fragment.actorAdapter.setVideos(videos);
        fragment.listView.setAdapter(fragment.actorAdapter);
    }
}
