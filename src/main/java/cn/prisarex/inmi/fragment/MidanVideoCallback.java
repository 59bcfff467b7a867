/*
 * Applies a page of video results to a VideoTagFragment's list. The first non-empty response
 * creates the grid adapter, page 1 replaces its items, and later pages append. Pull-to-refresh is
 * limited to pulling from the start once there is no more data. Errors go to the fragment's
 * showError. The request's extra values carry the page number first and the preload flag second.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.adapter.MidanRecommendAdapter;
import cn.prisarex.inmi.adapter.VideoGridAdapter;
import cn.prisarex.inmi.bean.MidanPageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import org.common.android.util.LogUtils;

class MidanVideoCallback extends ResponseCallback {
    final VideoTagFragment owner;
    MidanVideoCallback(VideoTagFragment owner){
        this.owner = owner;
    }
    @Override
    public void onSuccess(Object data, Object... extra) {
        // The raw ResponseCallback type delivers data as Object, so it is cast to the expected
        // result shape here.
        handleResult((StatusBean<MidanPageModel<VideoBean>>) data, extra);
    }

    @Override
    public void onStart() {
        owner.messageView.showLoading();
        owner.messageView.setRetryEnable(false);
    }

    public void handleResult(StatusBean<MidanPageModel<VideoBean>> result, Object... extra) {
        // The message view and refresh spinner are reset before the status is checked, so every
        // outcome stops the spinner.
        owner.messageView.showSuccess();
        owner.refreshList.onRefreshComplete();
        if (result.is200()) {
            MidanPageModel<VideoBean> pager = result.getData();
            if (pager == null) {
                owner.showError("数据获取失败");
                return;
            }
            List<VideoBean> list = pager.getList();
            int total = result.getData().total;
            // The page is parsed from the string form of extra[0], which works whether it was
            // passed as an Integer or a String.
            int page = Integer.parseInt(String.valueOf(extra[0]));
            // An empty page disables loading more. On page 2 or later it means the end was
            // reached; on page 1 there is simply no data.
            if (list == null || list.isEmpty()) {
                owner.refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                owner.messageView.setMessage("暂无数据");
                if (page > 1) {
                    PageUtils.notifyNoMore();
                } else {
                    LogUtils.show("暂无数据");
                }
                return;
            }
            // The adapter type is fixed by the first non-empty response's isRecommend flag, and
            // later pages reuse it.
            if (owner.adapter == null) {
                if (pager.isRecommend()) {
                    owner.adapter = new MidanRecommendAdapter<>(owner.getActivity(), list, VolleyManager.getInstance().getImageLoader());
                } else {
                    owner.adapter = new VideoGridAdapter<>(owner.getActivity(), list, VolleyManager.getInstance().getImageLoader());
                }
                owner.listView.setAdapter(owner.adapter);
            }
            if (page > 1) {
                owner.adapter.appendItems(list);
            } else {
                owner.adapter.replaceItems(list);
            }
            // For example, total 45 with 20 per page: after page 3 the count is 45, so pulling up
            // for more is disabled.
            if (owner.adapter.getCount() >= total) {
                owner.refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                PageUtils.notifyNoMore();
            }
            boolean preload = Boolean.parseBoolean(String.valueOf(extra[1]));
            // A preload response triggers a real page-1 load with preload false, so it runs only
            // once.
            if (preload) {
                owner.loadPage(1, false);
            }
        } else {
            owner.showError(result.getError_msg());
        }
    }

    @Override
    public void onFailure(NetworkException error) {
        owner.messageView.showFailure();
        owner.refreshList.onRefreshComplete();
        owner.showError(error.getErrorMessage());
    }
}
