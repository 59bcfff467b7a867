/*
 * Receives the episode-list response for a VideoSeriesFragment and writes the result straight into
 * that fragment's fields. onStart shows loading, onSuccess passes the response to handleResult,
 * and onFailure shows an error. handleResult stores the list, builds the series view and applies
 * history if status data is already in. Success and failure both set listReady, so status data
 * that arrives later can still trigger applyHistory.
 */
package cn.prisarex.inmi.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

/**
 * 序列加载回调
 */
class SeriesLoadCallback2 extends ResponseCallback<StatusBean<PageModel<VideoSeriesBean>>> {
    final VideoSeriesFragment fragment;

    SeriesLoadCallback2(VideoSeriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(StatusBean<PageModel<VideoSeriesBean>> response, Object requester) {
        handleResult(response, requester);
    }

    @Override
    public void onStart() {
        fragment.messageView.showLoading();
        fragment.listener.onDone();
    }

    @Override
    public void onFinish() {

    }

    public void handleResult(StatusBean<PageModel<VideoSeriesBean>> response, final Object addition) {
        fragment.messageView.setVisibility(View.GONE);
        fragment.messageView.hideLoading();
        // The requester must be a String video id; a null requester drops the response and leaves
        // listReady unchanged.
        if (addition != null) {
            String id = (String) addition;
            // A response requested for vid "a" while the fragment now holds "b" is ignored, but an
            // empty id is accepted.
            if (TextUtils.isEmpty(id) || id.equals(fragment.video.vid)) {// 防止数据加载出错
                // 显示序列Dialog
                if (response.is200() && response.getData() != null && response.getData().getList() != null && response.getData().getList()
                        .size() > 0) {
                    fragment.seriesList = response.getData().getList();
                    // Returning here skips setting listReady, so status data arriving later will
                    // not apply history.
                    if (fragment.getActivity() == null || !fragment.isAdded()) {
                        return;
                    }
                    fragment.showSeries();
                    if (fragment.statusReady) {
                        fragment.applyHistory();
                    }
                } else {
                    fragment.messageView.setVisibility(View.VISIBLE);
                    fragment.messageView.setMessage("暂无分集数据");
                }
                fragment.listReady = true;
            }
        }
    }

    @Override
    public void onFailure(NetworkException error) {
        fragment.messageView.showError();
        fragment.listener.onError("视频加载失败");
        fragment.messageView.setMessage("视频加载失败");
        fragment.listReady = true;
    }
}
