/*
 * Shows hot actors before a search and paged actor search results after one, both in the same
 * pull-to-refresh ListView. search, loadHotSearch and loadResults set searchMode and the pull
 * mode, then send requests whose replies reach HotSearchActorCallback or
 * SearchResultActorCallback. Those callbacks check searchMode and drop replies meant for the mode
 * no longer shown. Paging passes the current item count as the request tag, which marks a reply as
 * an append rather than a first page. onViewCreated must run before any load, because every load
 * touches actorList.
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
import cn.prisarex.inmi.activity.ActorDetailActivity;
import cn.prisarex.inmi.activity.SearchVideoActivity.SearchType;
import cn.prisarex.inmi.adapter.HotActorAdapter;
import cn.prisarex.inmi.adapter.SearchActorAdapter;
import cn.prisarex.inmi.bean.ActorBean;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.SearchPageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.widget.MessageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 演员搜索结果
 */
public class ActorSearchFragment extends Fragment
        implements AdapterView.OnItemClickListener, SearchListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Both callbacks are created once and reused for every request, so a reply is told apart only
     * by its tag and by searchMode when it arrives.
     */
    private ResponseCallback<StatusBean<PageModel<ActorBean>>>
            hotSearchCallback = new HotSearchActorCallback(this);
    private ResponseCallback<StatusBean<SearchPageModel<ActorBean>>>
            resultCallback = new SearchResultActorCallback(this);
    /**
     * The callbacks create these adapters on the first non-empty reply and keep them;
     * resetAdapters empties them instead of dropping them.
     */
    HotActorAdapter hotAdapter;
    SearchActorAdapter<ActorBean> resultAdapter;

    MessageView messageView;
    ListView listView;
    PullToRefreshListView actorList;
    /**
     * Set only for Result searches; pull-up paging and the retry listener reuse it to ask for more
     * of the same search.
     */
    String keyword;

    /**
     * Starts as HotSearch to match the load made in onViewCreated; the retry listener reads it to
     * choose which load to repeat.
     */
    SearchType searchMode = SearchType.HotSearch;
    private View hotSearchView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_actor, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        hotSearchView = view.findViewById(R.id.text_hotSearch);
        actorList = (PullToRefreshListView) view.findViewById(R.id.listview_search_actor);
        actorList.setOnRefreshListener(this);
        listView = actorList.getRefreshableView();
        listView.setOnItemClickListener(this);

        messageView = (MessageView) view.findViewById(R.id.MessageView_search_actor);
        messageView.setMessageImage(R.drawable.ic_image_no_search);
        messageView.setOnRetryListener(new SearchRetryClickListener(this));
        listView.setEmptyView(messageView);//当adapter为空时，就显示这个提醒框
        // Loads hot actors at once, so they show before the first search; actorList must already
        // be assigned because loadHotSearch sets its mode.
        loadHotSearch();
    }


    @Override
    public void onSearch(int position, String keyword, SearchType type) {
        search(keyword, type);
    }

    private void search(String keyword, SearchType type) {
        // Emptying both adapters first keeps items from the previous search or mode from showing
        // while the new request is in flight.
        resetAdapters();
        switch (type) {
            case HotSearch:
                loadHotSearch();
                break;
            case Result:
                this.keyword = keyword;
                loadResults(keyword, 1, null);
                break;
            default:
                break;
        }
    }

    void resetAdapters() {
        if (hotAdapter != null) {
            hotAdapter.clearActors();
        }
        if (resultAdapter != null) {
            resultAdapter.clearItems();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    // 加载下一页搜索结果
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        int count = resultAdapter == null ? 0 : resultAdapter.getCount();
        // The 20 must match the page size used in loadResults, or the next page is computed
        // against the wrong size. Without resultAdapter a null tag asks for a first page.
        int page = PageUtils.getNextPage(count, 20);
        // The count becomes the tag that SearchResultActorCallback parses back into the number of
        // items already shown.
        loadResults(keyword, page, resultAdapter == null ? null : count);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent resolves the position through whichever adapter the list holds now; the cast
        // expects ActorBean items from both adapters.
        ActorBean ab = (ActorBean) parent.getItemAtPosition(position);
        if (ab != null) {
            ActorDetailActivity.start(getActivity(), ab.id, ab.name, ab.avatar);
        }
    }

    // 热搜部分只在用户搜索前显示
    private void updateHotViewVisibility(SearchType type) {
        switch (type) {
            case HotSearch:
                if (hotSearchView != null)
                    hotSearchView.setVisibility(View.VISIBLE);
                break;
            case Result:
                if (hotSearchView != null)
                    hotSearchView.setVisibility(View.GONE);
                break;
        }
    }

    final void loadHotSearch() {
        // Pulling is disabled for the hot list, and searchMode is switched before the request so a
        // result reply still in flight is ignored.
        actorList.setMode(PullToRefreshBase.Mode.DISABLED);
        searchMode = SearchType.HotSearch;
        updateHotViewVisibility(SearchType.HotSearch);
        ApiClient.getInstance().fetchHotActors(1, 5, hotSearchCallback, null);
    }

    void loadResults(String keywords, int page, Object tag) {
        actorList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        searchMode = SearchType.Result;
        updateHotViewVisibility(SearchType.Result);
        // With an empty keyword the mode and visibility still switch to Result, but no request is
        // sent, and the list stays as resetAdapters left it.
        if (!TextUtils.isEmpty(keywords)) {
            ApiClient.getInstance().searchActors(keywords, page, 20,
                    resultCallback, tag);
        }
    }

    /**
     * Enabling retry lets SearchRetryClickListener repeat the load that searchMode names.
     */
    void showError(String msg) {
        messageView.setMessage(msg);
        messageView.setRetryEnable(true);
        org.common.android.util.LogUtils.show(msg);
        org.common.android.util.LogUtils.debug(msg);
    }
}
