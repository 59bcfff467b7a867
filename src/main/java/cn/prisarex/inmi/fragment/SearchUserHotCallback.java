/*
 * Receives the hot-user reply for SearchUserFragment and fills the shared adapter, turning on its
 * select mode for the hot list. onStart shows loading with retry off. Failures and non-200 replies
 * go to showError, which turns retry back on.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.activity.SearchVideoActivity;
import cn.prisarex.inmi.adapter.SearchUserAdapter;
import cn.prisarex.inmi.adapter.UserAdapter;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import java.util.List;

class SearchUserHotCallback extends ResponseCallback<StatusBean<PageModel<UserAdapter.Temp>>> {
    final SearchUserFragment fragment;

    SearchUserHotCallback(SearchUserFragment fragment) {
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
    public void onSuccess(StatusBean<PageModel<UserAdapter.Temp>> pageModelStatusBean, Object extra) {
        handleHotSuccess(pageModelStatusBean, extra);
    }

    @Override
    public void onFailure(NetworkException e) {
        fragment.showError(e.getMessage());
    }

    public void handleHotSuccess(StatusBean<PageModel<UserAdapter.Temp>> data, Object extra) {
        fragment.messageView.hideLoading();

        // Loading is hidden first; then a reply that arrives after the fragment switched to Result
        // mode is dropped so it cannot overwrite keyword results.
        if (fragment.searchType != SearchVideoActivity.SearchType.HotSearch) return;

        if (!data.is200()) {
            fragment.showError(data.getError_msg());
            return;
        }

        List<UserAdapter.Temp> videos = data.getData().getList();
        // A null or empty list keeps the current rows and shows a no-data message in the empty
        // view.
        if (videos == null || videos.isEmpty()) {
            fragment.messageView.setMessage("暂无数据");
            return;
        }

        // Usually already bound from onViewCreated; if not, one is made with these rows and bound,
        // and replaceItems below still runs.
        if (fragment.userAdapter == null) {
            fragment.userAdapter = new SearchUserAdapter<UserAdapter.Temp>(fragment.getActivity(), videos);
            fragment.listView.setAdapter(fragment.userAdapter);
        }

        // The result callback sets this back to false, so the adapter's mode follows whichever
        // kind of reply filled it last.
        fragment.userAdapter.setSelectMode(true);
        fragment.userAdapter.replaceItems(videos);
    }
}
