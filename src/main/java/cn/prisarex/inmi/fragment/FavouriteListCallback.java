/*
 * Applies each favourites page response to FavouriteFragment. It switches the empty view's loading
 * state on and off, replaces the rows on a first load or appends them for a later page, and
 * disables pull-up once the server total is reached. The offset comes from the request context:
 * null on a first load, and the previous row count when paging.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.adapter.VideoFavoriteAdapter;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class FavouriteListCallback extends ResponseCallback {
    final FavouriteFragment owner;

    FavouriteListCallback(FavouriteFragment owner) {
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object data, Object arg1) {
        onVideoListLoaded((StatusBean<PageModel<VideoBean>>) data, arg1);
    }

    @Override
    public void onStart() {
        owner.messageView.showLoading();
        owner.messageView.setRetryEnable(false);
    }

    public void onVideoListLoaded(StatusBean<PageModel<VideoBean>> data,
                                  Object arg1) {
        owner.messageView.hideLoading();
        // The pull gesture must end on both the success and the error path, so this happens before
        // the branching.
        owner.pullRefreshList.onRefreshComplete();

        if (data.is200()) {
            List<VideoBean> items = data.getData().getList();
            int total = data.getData().total;
            if (items != null && !items.isEmpty()) {
                if (owner.adapter == null) {
                    owner.adapter = new VideoFavoriteAdapter(owner
                            .getActivity(), items);
                    owner.listView.setOnItemClickListener(owner);
                    owner.listView.setAdapter(owner.adapter);
                }
                // Paging case. With total 45 and offset 40, five new rows are appended, and 40 + 5
                // >= 45 stops further pulls. An offset already at or past the total appends
                // nothing.
                if (arg1 != null) {
                    int pos = Integer.parseInt(String.valueOf(arg1));
                    if (pos < total) {
                        owner.adapter.appendItems(items);
                    }
                    if (pos + items.size() >= total) {
                        PageUtils.onNoMoreData();
                        owner.pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                } else {
                    // First page: the new rows replace any old ones. With total 45 and 20 rows,
                    // paging stays on; with total 12 and 12 rows, it is turned off.
                    owner.adapter.replaceItems(items);
                    if (items.size() >= total) {
                        // final page
                        PageUtils.onNoMoreData();
                        owner.pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }
            } else {
                // An empty page disables pulling and clears stale rows, so the empty view shows
                // the no-data message.
                owner.messageView.setMessage("暂无数据");
                owner.pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
                if (owner.adapter != null && owner.adapter.getItems() != null) {
                    owner.adapter.clearItems();
                }
            }
        } else {
            owner.showError(data.getError_msg());
        }
    }

    @Override
    public void onFailure(NetworkException error) {
        owner.messageView.showLoadFailed();
        owner.pullRefreshList.onRefreshComplete();
        owner.showError(error.getMessage());
    }
}
