/*
 * Receives a page of keyword results for SearchActorFragment and either replaces the list's rows
 * or appends to them. The request's extra decides which: null for a first page, the earlier row
 * count for a later one. Paging ends, by disabling pull-up and calling PageUtils.notifyAllLoaded,
 * once the rows shown reach the server's total.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.activity.SearchVideoActivity;
import cn.prisarex.inmi.adapter.VideoStatsAdapter;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

class SearchActorResultCallback extends ResponseCallback<StatusBean<PageModel<VideoBean>>> {
    final SearchActorFragment fragment;

    SearchActorResultCallback(SearchActorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.messageView.showLoading();
        fragment.messageView.setRetryEnable(false);
    }

    @Override
    public void onSuccess(StatusBean<PageModel<VideoBean>> pageModelStatusBean, Object extra) {
        handleResultSuccess(pageModelStatusBean, extra);
    }

    @Override
    public void onFailure(NetworkException e) {
        // onRefreshComplete runs on failure as on success, so a pull-up spinner is closed either
        // way.
        fragment.messageView.showFailure();
        fragment.refreshListView.onRefreshComplete();
        fragment.showError(e.getMessage());
    }

    public void handleResultSuccess(StatusBean<PageModel<VideoBean>> data, Object extra) {
        fragment.messageView.hideLoading();
        fragment.refreshListView.onRefreshComplete();

        // Loading and the spinner are ended before this check, so a stale reply still clears them
        // but changes nothing else.
        if (fragment.searchType != SearchVideoActivity.SearchType.Result) return;

        if (!data.is200()) {
            fragment.showError(data.getError_msg());
            return;
        }

        List<VideoBean> videos = data.getData().getList();
        // The server's count of all matches; it decides when paging stops.
        int total = data.getData().total;
        if (videos == null || videos.isEmpty()) {
            fragment.messageView.setMessage("暂无数据");
            // On a first page, earlier rows are cleared so the empty view can show the message.
            if (extra == null && fragment.resultAdapter != null && fragment.resultAdapter.getItems() != null) {
                fragment.resultAdapter.clearItems();
            }
            return;
        }

        if (fragment.resultAdapter == null) {
            // Created on the first non-empty page; pull-up sends a null extra while no adapter
            // exists, so the replace branch below runs for this new adapter.
            fragment.resultAdapter = new VideoStatsAdapter<VideoBean>(fragment.getActivity(), videos);
        }

        // extra carries the number of items already shown when loading a further page
        if (extra != null) {
            // extra is the boxed row count from onPullUpToRefresh, and parseInt of its string form
            // throws NumberFormatException for anything non-numeric. Example: skip 20, total 35
            // and 15 new rows are appended, and 15 + 20 >= 35 ends paging. With skip already 35 or
            // more, nothing is appended but paging still ends.
            int skip = Integer.parseInt(String.valueOf(extra));
            if (skip < total) fragment.resultAdapter.appendItems(videos);
            if (videos.size() + skip >= total) {
                fragment.refreshListView.setMode(Mode.DISABLED);
                PageUtils.notifyAllLoaded();
            }
        } else {
            fragment.resultAdapter.replaceItems(videos);
            // Binding here swaps the list from the hot adapter to the result adapter.
            fragment.listView.setAdapter(fragment.resultAdapter);
            // Example: total 12 with 12 rows on page 1 ends paging at once; total 50 with 20 rows
            // leaves pull-up on.
            if (videos.size() >= total) {
                fragment.refreshListView.setMode(Mode.DISABLED);
                PageUtils.notifyAllLoaded();
            }
        }
    }
}
