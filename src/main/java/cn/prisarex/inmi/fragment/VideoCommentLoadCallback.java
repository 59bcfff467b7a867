/*
 * Applies comment page replies to VideoCommentFragment. It stops the loading view and the pull
 * indicator, then replaces or appends items depending on whether the request carried a tag.
 * Pulling is disabled once the shown comments reach the server's total.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoCommentBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.adapter.ReviewerAdapter;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class VideoCommentLoadCallback extends ResponseCallback {
    final VideoCommentFragment fragment;

    VideoCommentLoadCallback(VideoCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response, Object tag) {
        handleCommentsResult((StatusBean<PageModel<VideoCommentBean>>) response, tag);
    }

    @Override
    public void onStart() {
        fragment.messageView.startLoading();
        fragment.messageView.setRetryEnable(false);
    }

    public void handleCommentsResult(StatusBean<PageModel<VideoCommentBean>> response, Object tag) {
        fragment.messageView.stopLoading();
        fragment.commentList.onRefreshComplete();
        if (response.is200()) {
            List<VideoCommentBean> commentBeans = response.getData().getList();
            int total = response.getData().total;
            if (commentBeans == null || commentBeans.isEmpty()) {
                fragment.messageView.setMessage("暂无数据");
                // An empty page clears any comments shown, even for an append request, so the
                // empty view shows its no-data message.
                if (fragment.commentAdapter != null && fragment.commentAdapter.getItems() != null) {
                    fragment.commentAdapter.clearItems();
                }
                return;
            }
            if (fragment.commentAdapter == null) {
                fragment.commentAdapter = new ReviewerAdapter<VideoCommentBean>(
                        fragment.getActivity(), commentBeans,
                        VolleyManager.getInstance().getImageLoader());
                // The adapter is set on the list only when it is first built; later replies change
                // its items in place.
                fragment.listView.setAdapter(fragment.commentAdapter);
            }

            if (tag != null) {
                // Unlike actor search, the count comes from the adapter itself; the tag only
                // separates an append from a first page.
                int count = fragment.commentAdapter.getCount();
                if (count < total) {
                    fragment.commentAdapter.appendItems(commentBeans);
                }
                // Example with PAGE_SIZE 30: 30 shown, total 70, 30 returned: the items are
                // appended, and 60 < 70 keeps pulling on; then 60 shown and 10 returned give 70 >=
                // 70, so pulling stops.
                if (commentBeans.size() + count >= total) {
                    PageUtils.notifyNoMoreData();
                    fragment.commentList.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            } else {
                fragment.commentAdapter.replaceItems(commentBeans);
                // A first page that already holds every comment disables pulling but, unlike the
                // append path, does not call notifyNoMoreData.
                if (commentBeans.size() >= total) {
                    fragment.commentList.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }
        } else {
            fragment.showError(response.getError_msg());
        }
    }

    @Override
    public void onFailure(NetworkException e) {
        fragment.messageView.loadFailed();
        fragment.commentList.onRefreshComplete();
        fragment.showError(e.getMessage());
    }
}
