/*
 * Handles the paged responses for another user's activity feed on behalf of OthersDynamicFragment,
 * writing straight into its list, adapter, pull-to-refresh view and message view. onStart puts the
 * message view into a loading state. onSuccess then routes to handleDynamicPage, which merges the
 * page and decides whether pulling up for more stays possible. onFailure and non-200 responses go
 * through the fragment's showError. The extra value is null for a first-page load and the
 * already-shown item count for a pull-up load, and that choice decides between replacing and
 * appending.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.UserDynamicBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.adapter.DynamicAdapter2;
import cn.prisarex.inmi.util.PageUtils;
import org.common.android.util.DebugConfig;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class DynamicCallback extends ResponseCallback<StatusBean<PageModel<UserDynamicBean>>> {
    final OthersDynamicFragment fragment;

    DynamicCallback(OthersDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(StatusBean<PageModel<UserDynamicBean>> response, Object extra) {
        handleDynamicPage(response, extra);
    }

    @Override
    public void onStart() {
        fragment.messageView.showLoading();
        // Retry stays off while a request runs; the fragment's showError turns it back on.
        fragment.messageView.setRetryEnable(false);
    }

    public void handleDynamicPage(StatusBean<PageModel<UserDynamicBean>> response, Object extra) {
        // Both indicators are stopped first, so every outcome below, errors included, leaves the
        // view idle.
        fragment.messageView.hideLoading();
        fragment.refreshList.onRefreshComplete();
        if (response.is200()) {
            int total = response.getData().total;
            List<UserDynamicBean> list = response.getData().getList();
            // An empty page turns off pull-up and shows the empty message, and any items already
            // shown are cleared, whether this was a first or a later page.
            if (list == null || list.isEmpty()) {
                // 显示空消息
                fragment.refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                fragment.messageView.setMessage("暂无动态");
                if (fragment.adapter != null) {
                    fragment.adapter.clearItems();
                }
            } else {
                // The adapter is built lazily from the first non-empty page and attached to the
                // list once; later pages reuse it.
                if (fragment.adapter == null) {
                    fragment.adapter = new DynamicAdapter2<>(fragment.getActivity(), list);
                    fragment.listView.setAdapter(fragment.adapter);
                }
                if (extra != null) {
                    // extra is the item count handed over by onPullUpToRefresh, parsed back from
                    // its string form. Example: total 45, 40 shown, 5 returned; 40 < 45, so the 5
                    // are appended, and 5 + 40 >= 45, so pull-up is switched off and the
                    // end-of-list notice shows.
                    int itemCount = Integer.parseInt(String.valueOf(extra));
                    if (itemCount < total) {
                        fragment.adapter.appendItems(list);
                    }
                    if (list.size() + itemCount >= total) {
                        fragment.refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        PageUtils.onListEnd();
                    }
                } else {
                    // On a fresh load the page replaces whatever was shown; if it already covers
                    // total (for example 12 of 12), pull-up is switched off.
                    fragment.adapter.replaceItems(list);
                    if (list.size() >= total) {
                        fragment.refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        PageUtils.onListEnd();
                    }
                }
            }
        } else {
            // On a server-side error the message is shown with retry enabled, and the error code
            // is logged.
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
