/*
 * Shows users for a user search in one list, either a short hot list or paged keyword results, and
 * lets a row start a follow request. A single SearchUserAdapter serves both modes: it is bound in
 * onViewCreated, and the callbacks switch its select mode and replace or append its rows.
 * searchType is set by loadHotSearch and loadSearchPage before each request and lets each callback
 * drop replies for the other mode. A follow tap makes a FollowResponseHandler holding this
 * fragment and the tapped row index, so the reply can update that row.
 */
package cn.prisarex.inmi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.OthersInformationActivity;
import cn.prisarex.inmi.activity.SearchVideoActivity;
import cn.prisarex.inmi.adapter.SearchUserAdapter;
import cn.prisarex.inmi.adapter.UserAdapter;
import cn.prisarex.inmi.adapter.VideoFavoriteAdapter;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.SearchPageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.test.api.UserApi;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.widget.MessageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

public class SearchUserFragment extends Fragment implements AdapterView.OnItemClickListener,
        VideoFavoriteAdapter.OnItemClickListener, SearchListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Bound from onViewCreated on; the hot and result callbacks both write their rows into this
     * same adapter.
     */
    SearchUserAdapter<UserAdapter.Temp> userAdapter;

    PullToRefreshListView refreshListView;
    ListView listView;

    MessageView messageView;
    /**
     * Last keyword searched in Result mode, reused by pull-up paging and by retry.
     */
    String keyword;
    SearchVideoActivity.SearchType searchType = SearchVideoActivity.SearchType.HotSearch;

    private ResponseCallback<StatusBean<PageModel<UserAdapter.Temp>>> hotSearchCallback = new
            SearchUserHotCallback(this);

    private ResponseCallback<StatusBean<SearchPageModel<UserAdapter.Temp>>> resultCallback = new
            SearchUserResultCallback(this);

    private View hotSearchView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_user, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        hotSearchView = view.findViewById(R.id.text_hotSearch);

        refreshListView = (PullToRefreshListView) view.findViewById(R.id.listview_search_user);
        refreshListView.setOnRefreshListener(this);

        listView = refreshListView.getRefreshableView();
        // Starts with no items, so the empty view shows until a reply arrives. Registering this
        // fragment as the adapter's listener routes the adapter's own click callback to
        // onItemClick2, which sends a follow request, apart from the row click set below.
        userAdapter = new SearchUserAdapter<UserAdapter.Temp>(getActivity(), null);
        userAdapter.setOnItemClickListener(this);
        listView.setAdapter(userAdapter);
        listView.setOnItemClickListener(this);

        messageView = (MessageView) view.findViewById(R.id.MessageView_search_user);
        messageView.setMessageImage(R.drawable.ic_image_no_search);
        messageView.setOnRetryListener(new SearchUserRetryListener(this));

        // AdapterView shows this view while the adapter is empty, so loading, error and no-data
        // messages appear in place of the list.
        listView.setEmptyView(messageView);

        loadHotSearch();
    }

    @Override
    public void onSearch(int scope, String keyword, SearchVideoActivity.SearchType searchType) {
        performSearch(keyword, searchType);
    }

    private void performSearch(final String keyword, SearchVideoActivity.SearchType searchType) {
        // Clearing the shared adapter keeps rows from the previous search off screen while the new
        // request runs.
        resetAdapter();

        switch (searchType) {
            case HotSearch:
                loadHotSearch();
                break;
            case Result:
                this.keyword = keyword;
                // A new keyword starts at page 1 with a null extra, so the result callback
                // replaces rows rather than appending.
                loadSearchPage(keyword, 1, null);
                break;
        }
    }

    private void resetAdapter() {
        if (userAdapter != null) userAdapter.clearItems();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A non-null count sent as extra tells SearchUserResultCallback to append rather than
        // replace; the page size 20 must equal the one sent in loadSearchPage.
        int count = userAdapter == null ? 0 : userAdapter.getCount();
        int page = PageUtils.getNextPage(count, 20);
        loadSearchPage(keyword, page, userAdapter == null ? null : count);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on the shared adapter holding UserAdapter.Temp rows in both modes; a
        // null item is skipped.
        UserAdapter.Temp userBean = (UserAdapter.Temp) parent.getItemAtPosition(position);
        if (userBean != null) {
            OthersInformationActivity.openProfile(getActivity(), userBean);
        }
    }

    private void updateHotViewVisibility(SearchVideoActivity.SearchType searchType) {
        switch (searchType) {
            case HotSearch:
                if (hotSearchView != null) {
                    hotSearchView.setVisibility(View.VISIBLE);
                }
                break;
            case Result:
                if (hotSearchView != null) {
                    hotSearchView.setVisibility(View.GONE);
                }
                break;
        }
    }

    final void loadHotSearch() {
        // The hot list has no paging, so pull-up is off; searchType is set before the request so
        // the hot callback accepts the reply.
        refreshListView.setMode(Mode.DISABLED);
        searchType = SearchVideoActivity.SearchType.HotSearch;
        updateHotViewVisibility(SearchVideoActivity.SearchType.HotSearch);
        // Asks for page 1 with 5 users; the hot callback does not read the null extra.
        ApiClient.getInstance().fetchHotUsers(1, 5, hotSearchCallback, null);
    }

    void loadSearchPage(String keyword, int page, Object extra) {
        // Pull-up is turned on for every page request; the result callback turns it off when the
        // rows reach the total or a page comes back empty.
        refreshListView.setMode(Mode.PULL_FROM_END);
        searchType = SearchVideoActivity.SearchType.Result;
        updateHotViewVisibility(SearchVideoActivity.SearchType.Result);
        if (!TextUtils.isEmpty(keyword)) {
            ApiClient.getInstance().searchUsers(keyword, page, 20, resultCallback, extra);
        }
    }

    /**
     * Puts the text in the empty view and turns retry on, so a tap runs SearchUserRetryListener
     * for the current mode.
     */
    void showError(final String errorInfo) {
        messageView.setMessage(errorInfo);
        messageView.setRetryEnable(true);
        org.common.android.util.LogUtils.show(errorInfo);
    }

    @Override
    public void onItemClick2(View view, int position) {
        UserAdapter.Temp userBean = userAdapter.getItem(position);
        MobclickAgent.onEvent(getActivity().getApplicationContext(), "clickAddFocus");
        // The follow action is sent as "focus"; the handler shows a loading dialog while the
        // request runs.
        UserApi.getInstance().follow(userBean.uid, "focus",
                new FollowResponseHandler(this, position));
    }
}
