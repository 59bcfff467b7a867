/*
 * Applies actor-works responses to ActorWorksFragment's views and state. onStart puts both message
 * views into their loading state, and onFinish hides the load-more bar. Each successful result
 * goes through handleResult, which treats a non-null offset as an append and null as a first-page
 * reload. Failures and non-200 statuses end in showError, which enables retry.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;

import cn.prisarex.inmi.adapter.ActorVideoAdapter;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;

import java.util.List;

class WorksLoadCallback extends ResponseCallback<StatusBean<PageModel<VideoBean>>> {
    final ActorWorksFragment fragment;

    WorksLoadCallback(ActorWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(StatusBean<PageModel<VideoBean>> result, Object loadMore) {
        handleResult(result, loadMore);
    }

    @Override
    public void onStart() {
        fragment.messageView.showLoading();
        fragment.messageView.setRetryEnable(false);
        fragment.loadMoreView.showLoading();
    }

    @Override
    public void onFinish() {
        fragment.loadMoreView.hideLoading();
        fragment.loadMoreView.setVisibility(View.GONE);
    }

    public void handleResult(StatusBean<PageModel<VideoBean>> result, Object loadMore) {
        fragment.messageView.hideLoading();
        if (result.is200()) {
            List<VideoBean> list = result.getData().getList();
            int total = result.getData().total;
            if (list != null && !list.isEmpty()) {
                // The adapter is built from the first non-empty page, and the scroll listener is
                // attached here too, so scroll tracking starts only once data exists.
                if (fragment.adapter == null) {
                    fragment.adapter = new ActorVideoAdapter(fragment.getActivity(), result.getData().getList());
                    fragment.adapter.setOnLoadMoreListener(fragment.loadMoreListener);
                    fragment.listView.setAdapter(fragment.adapter);
                    fragment.listView.setOnScrollListener(fragment);
                }
                if (loadMore != null) {
                    // The offset must be a number or a numeric string; anything else throws
                    // NumberFormatException.
                    int start = Integer.parseInt(String.valueOf(loadMore));
                    if (start < total)
                        fragment.adapter.appendItems(list);
                    // Example: total 45, start 40 and 5 items gives 45, so hasMore clears and the
                    // last page is announced.
                    if (start + list.size() >= total) {
                        fragment.hasMore = false;
                        PageUtils.notifyLastPage();
                    }
                } else {
                    fragment.adapter.replaceItems(list);
                    // Example: 20 items with a total of 20 clears hasMore at once.
                    if (list.size() < total)
                        fragment.messageView.setRetryEnable(true);
                    else {
                        fragment.hasMore = false;
                    }
                }
            } else if (loadMore != null) {
                // An empty appended page also marks the end.
                fragment.hasMore = false;
                PageUtils.notifyLastPage();
            } else {
                // An empty first page clears any old rows, so the empty view shows this message.
                fragment.messageView.setMessage("暂无数据");
                if (fragment.adapter != null && fragment.adapter.getItems() != null)
                    fragment.adapter.clearItems();
            }
        } else {
            fragment.showError(result.getError_no() + ", " + result.getError_msg());
        }
    }

    @Override
    public void onFailure(NetworkException ex) {
        // Switches the message view to its failure state before showError sets the text and
        // enables retry.
        fragment.messageView.showFailure();
        fragment.showError(ex.getErrorMessage());
    }
}
