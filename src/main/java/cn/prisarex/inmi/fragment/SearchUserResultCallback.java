/*
 * Receives a page of user search results for SearchUserFragment and writes it into the shared
 * adapter. A first page (null extra) replaces the rows, and a later page (extra is the earlier row
 * count) appends them. It turns off the select mode the hot list uses. Paging stops, by disabling
 * pull-up and calling PageUtils.notifyAllLoaded, once the rows reach the server's total.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.activity.SearchVideoActivity;
import cn.prisarex.inmi.adapter.SearchUserAdapter;
import cn.prisarex.inmi.adapter.UserAdapter;
import cn.prisarex.inmi.bean.SearchPageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

class SearchUserResultCallback extends ResponseCallback<StatusBean<SearchPageModel<UserAdapter.Temp>>> {
    final SearchUserFragment fragment;

    SearchUserResultCallback(SearchUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.messageView.showLoading();
        fragment.messageView.setRetryEnable(false);
    }

    @Override
    public void onSuccess(StatusBean<SearchPageModel<UserAdapter.Temp>> pageModelStatusBean, Object extra) {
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

    public void handleResultSuccess(StatusBean<SearchPageModel<UserAdapter.Temp>> data, Object extra) {
        fragment.messageView.hideLoading();
        fragment.refreshListView.onRefreshComplete();

        // Loading and the spinner are ended before this check, so a stale reply still clears them
        // but changes nothing else.
        if (fragment.searchType != SearchVideoActivity.SearchType.Result) return;

        if (!data.is200()) {
            fragment.showError(data.getError_msg());
            return;
        }

        List<UserAdapter.Temp> videos = data.getData().getList();
        // The server's count of all matches; it decides when paging stops.
        int total = data.getData().total;
        if (videos == null || videos.isEmpty()) {
            fragment.messageView.setMessage("暂无数据");
            // An empty page turns pull-up off; old rows are cleared only on a first page, so an
            // empty later page keeps the rows already shown.
            fragment.refreshListView.setMode(Mode.DISABLED);
            if (extra == null && fragment.userAdapter != null && fragment.userAdapter.getItems() != null) {
                fragment.userAdapter.clearItems();
            }
            return;
        }

        if (fragment.userAdapter == null) {
            fragment.userAdapter = new SearchUserAdapter<UserAdapter.Temp>(fragment.getActivity(), videos);
            fragment.listView.setAdapter(fragment.userAdapter);
        }
        // Turns off the select mode the hot callback turned on, so result rows display in their
        // normal state.
        fragment.userAdapter.setSelectMode(false);

        // extra carries the number of items already shown when loading a further page
        if (extra != null) {
            // extra is the boxed row count from onPullUpToRefresh, and parseInt of its string form
            // throws NumberFormatException for anything non-numeric. Example: skip 40, total 55
            // and 15 new rows are appended, and 15 + 40 >= 55 ends paging. With skip already 55 or
            // more, nothing is appended but paging still ends.
            int skip = Integer.parseInt(String.valueOf(extra));
            if (skip < total) fragment.userAdapter.appendItems(videos);
            if (videos.size() + skip >= total) {
                fragment.refreshListView.setMode(Mode.DISABLED);
                PageUtils.notifyAllLoaded();
            }
        } else {
            fragment.userAdapter.replaceItems(videos);
            // Example: total 8 with 8 rows on page 1 ends paging at once; total 30 with 20 rows
            // leaves pull-up on.
            if (videos.size() >= total) {
                fragment.refreshListView.setMode(Mode.DISABLED);
                PageUtils.notifyAllLoaded();
            }
        }
    }
}
