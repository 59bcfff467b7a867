/*
 * Handles the paged playlist responses for PlaylistFragment, writing directly into its list,
 * adapter, pull-to-refresh view and message view. The first extra argument is the requested page
 * number. Page 1 replaces the shown items and later pages append to them. A page with fewer than
 * 20 entries, or an empty later page, ends the list by switching off pull-up. Failures and non-200
 * responses go through the fragment's showError.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.adapter.VideoStatsAdapter;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;
import org.common.android.util.DebugConfig;
import org.common.android.util.LogUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * @see PlaylistFragment
 */

class PlaylistCallback extends ResponseCallback<StatusBean<PageModel<VideoBean>>> {
    final PlaylistFragment fragment;

    PlaylistCallback(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(StatusBean<PageModel<VideoBean>> response, Object... args) {
        handlePlaylistPage(response, args);
    }

    @Override
    public void onStart() {
        // Retry stays disabled while a request runs; showError re-enables it.
        fragment.messageView.showLoading();
        fragment.messageView.setRetryEnable(false);
    }

    public void handlePlaylistPage(StatusBean<PageModel<VideoBean>> response, Object... args) {
        fragment.messageView.hideLoading();
        fragment.refreshList.onRefreshComplete();
        if (response.is200()) {
            // args[0] is the page that PlaylistFragment.loadPage passes as the first extra; the
            // call fails if no extra was given.
            int page = Integer.parseInt(String.valueOf(args[0]));
            List<VideoBean> list = response.getData().getList();
            if (list == null || list.isEmpty()) {
                // 显示空消息
                fragment.refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                // An empty later page only signals the end; an empty first page clears the adapter
                // and shows the empty message.
                if (page > 1) {
                    PageUtils.onListEnd();
                } else {
                    if (fragment.adapter != null) {
                        fragment.adapter.replaceItems(new ArrayList<VideoBean>());
                    }
                    fragment.messageView.setMessage("暂无片单");
                    LogUtils.show("暂无片单");
                }
            } else {
                // The adapter is built lazily from the first non-empty page and attached once.
                if (fragment.adapter == null) {
                    fragment.adapter = new VideoStatsAdapter<>(fragment.getActivity(), list, true);
                    fragment.listView.setAdapter(fragment.adapter);
                }

                if (page > 1) {
                    fragment.adapter.appendItems(list);
                } else {
                    fragment.adapter.replaceItems(list);
                }

                // The page size is fixed at 20, matching loadPage. Example: page 3 returns 7 →
                // appended, then pull-up is switched off. If the last page holds exactly 20,
                // pull-up stays on, and the next, empty page 4 ends the list.
                if (list.size() < 20) {
                    fragment.refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    PageUtils.onListEnd();
                }
            }
        } else {
            // On a server-side error the message is shown with retry enabled and the error code is
            // logged.
            fragment.showError(response.getError_msg());
            DebugConfig.log(response.getError_no() + ", " + response.getError_msg());
        }
    }

    @Override
    public void onFailure(NetworkException error) {
        fragment.messageView.showError();
        fragment.refreshList.onRefreshComplete();
        fragment.showError(error.getMessage());
    }
}
