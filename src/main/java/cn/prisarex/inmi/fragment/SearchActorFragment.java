/*
 * Shows videos for an actor search, switching one ListView between a short hot list and paged
 * keyword results. searchType records the current mode: loadHotSearch and loadSearchPage set it
 * before each request, and the two callback objects compare against it so a late reply for the
 * other mode is dropped. Keyword results come 20 per page, and pull-up paging passes the current
 * row count to SearchActorResultCallback as the request's extra value. onSearch and the retry
 * listener both lead back into those two load methods.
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
import cn.prisarex.inmi.activity.MidanPlayerActivity;
import cn.prisarex.inmi.activity.SearchVideoActivity;
import cn.prisarex.inmi.adapter.HotVideoStatsAdapter;
import cn.prisarex.inmi.adapter.VideoStatsAdapter;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.widget.MessageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchActorFragment extends Fragment implements AdapterView.OnItemClickListener, SearchListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Stays null until SearchActorHotCallback receives its first non-empty hot list.
     */
    HotVideoStatsAdapter actorAdapter;
    /**
     * Stays null until SearchActorResultCallback receives its first non-empty result page.
     */
    VideoStatsAdapter<VideoBean> resultAdapter;

    PullToRefreshListView refreshListView;
    ListView listView;

    MessageView messageView;
    /**
     * Last keyword searched in Result mode, reused by pull-up paging and by retry.
     */
    String keyword;
    SearchVideoActivity.SearchType searchType = SearchVideoActivity.SearchType.HotSearch;

    /**
     * Each callback is made once per fragment and reused for every request of its mode, reaching
     * this fragment's views through the reference it holds.
     */
    private ResponseCallback<StatusBean<PageModel<VideoBean>>> hotSearchCallback = new
            SearchActorHotCallback(this);

    private ResponseCallback<StatusBean<PageModel<VideoBean>>> resultCallback = new
            SearchActorResultCallback(this);

    private View hotSearchView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_actor, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        hotSearchView = view.findViewById(R.id.text_hotSearch);

        refreshListView = (PullToRefreshListView) view.findViewById(R.id.listview_search_actor);
        refreshListView.setOnRefreshListener(this);

        listView = refreshListView.getRefreshableView();
        listView.setOnItemClickListener(this);

        messageView = (MessageView) view.findViewById(R.id.MessageView_search_actor);
        messageView.setMessageImage(R.drawable.ic_image_no_search);
        messageView.setOnRetryListener(new SearchActorRetryListener(this));

        // AdapterView shows this view whenever no adapter is set or the bound one is empty, so
        // loading, error and no-data messages appear in place of the list.
        listView.setEmptyView(messageView);

        // Needs refreshListView, set above, because loadHotSearch changes its mode before sending
        // the request.
        loadHotSearch();
    }

    @Override
    public void onSearch(int scope, String keyword, SearchVideoActivity.SearchType searchType) {
        performSearch(keyword, searchType);
    }

    private void performSearch(final String keyword, SearchVideoActivity.SearchType searchType) {
        // Both adapters are emptied first so rows from the previous search do not stay visible
        // while the new request runs.
        resetAdapters();

        switch (searchType) {
            case HotSearch:
                loadHotSearch();
                break;
            case Result:
                this.keyword = keyword;
                // A new keyword starts at page 1 with a null extra, which the result callback
                // treats as a first page and uses to replace rows rather than append them.
                loadSearchPage(keyword, 1, null);
                break;
        }
    }

    private void resetAdapters() {
        if (actorAdapter != null) actorAdapter.clearVideos();
        if (resultAdapter != null) resultAdapter.clearItems();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The row count goes to the callback as extra so it can tell how far paging has got; with
        // no result adapter yet, a null extra asks for a first page. The page size of 20 must
        // match loadSearchPage.
        int count = resultAdapter == null ? 0 : resultAdapter.getCount();
        int page = PageUtils.getNextPage(count, 20);
        loadSearchPage(keyword, page, resultAdapter == null ? null : count);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from whichever adapter is bound, hot or result; a null item is skipped
        // instead of opening the player.
        VideoBean videoBean = (VideoBean) parent.getItemAtPosition(position);
        if (videoBean != null) {
            MidanPlayerActivity.launch(getActivity(), videoBean);
        }
    }

    /**
     * The hot-search header is visible only in HotSearch mode.
     */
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
        // Asks for page 1 with 5 videos; the hot callback does not read the null extra.
        ApiClient.getInstance().fetchHotVideos(1, 5, hotSearchCallback, null);
    }

    void loadSearchPage(String keyword, int page, Object extra) {
        // Pull-up is turned on for every page request; the result callback turns it off once the
        // rows shown reach the server's total.
        refreshListView.setMode(Mode.PULL_FROM_END);
        searchType = SearchVideoActivity.SearchType.Result;
        updateHotViewVisibility(SearchVideoActivity.SearchType.Result);
        if (!TextUtils.isEmpty(keyword)) {
            ApiClient.getInstance().searchRooms(keyword, page, 20, resultCallback, extra);
        } else {
            refreshListView.onRefreshComplete();
        }
    }

    /**
     * Puts the text in the empty view and turns retry on, so a tap runs SearchActorRetryListener
     * for the current mode; both callbacks call this on failure or a non-200 reply.
     */
    void showError(final String errorInfo) {
        messageView.setMessage(errorInfo);
        messageView.setRetryEnable(true);
        org.common.android.util.LogUtils.show(errorInfo);
        org.common.android.util.LogUtils.debug(errorInfo);
    }
}
