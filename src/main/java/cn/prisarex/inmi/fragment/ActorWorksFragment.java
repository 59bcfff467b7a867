/*
 * Shows an actor's video works as a paged ListView inside ActorDetailActivity. onViewCreated
 * builds the list and its message views, then onPageChanged asks requestPage for the first page.
 * Every response goes to the shared WorksLoadCallback, which creates and fills the adapter and
 * clears hasMore. Later pages start from LoadMoreClickListener, or from the adapter through
 * PageLoadListener, and both reach requestPage with a start offset. Scroll callbacks keep the list
 * and its empty view lined up with the activity's header and show or hide the load-more bar.
 */
package cn.prisarex.inmi.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.ActorDetailActivity;
import cn.prisarex.inmi.activity.VideoPlayerActivity;
import cn.prisarex.inmi.adapter.ActorVideoAdapter;
import cn.prisarex.inmi.adapter.PagedAdapter;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.widget.MessageView;
import org.common.android.util.LogUtils;

/**
 * 演员详情-影视作品
 */
public class ActorWorksFragment extends ScrollAwareFragment implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PageChangeListener {

    /**
     * Items per request; LoadMoreClickListener assumes the same 20 when it turns the loaded count
     * into a page number.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Null until WorksLoadCallback receives the first non-empty page and creates it.
     */
    ActorVideoAdapter adapter;
    MessageView messageView, loadMoreView;
    ListView listView;
    /**
     * Set by onPageChanged so that a repeated call does not issue a second first-page request.
     */
    private boolean loading = false;
    /**
     * Cleared by WorksLoadCallback once the loaded items reach the server total; while false,
     * reaching the bottom no longer shows the load-more bar.
     */
    boolean hasMore = true;
    private String actorId, actorName;
    private Animation enterAnim, exitAnim;
    private ActorDetailActivity actorActivity;
    /**
     * Recomputed on every onScroll and read when scrolling stops.
     */
    private boolean atBottom;
    /**
     * Only forwarded to scrollListener; the request itself asks for page 1.
     */
    private int pageIndex;
    /**
     * One callback instance serves first-page, retry and load-more requests; the offset passed as
     * the last request argument tells them apart.
     */
    private ResponseCallback<StatusBean<PageModel<VideoBean>>> pageCallback = new WorksLoadCallback(this);
    PagedAdapter.OnLoadMoreListener loadMoreListener = new PageLoadListener(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be ActorDetailActivity because onScroll reads its header position; any
        // other host throws ClassCastException here.
        actorActivity = (ActorDetailActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both arguments are needed, since requestPage sends nothing when either one is empty.
        actorId = getArguments().getString("actorId");
        actorName = getArguments().getString("actorName");
        return inflater.inflate(R.layout.fragment_actor_main_works, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        enterAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.enter);
        exitAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.exit);
        listView = (ListView) view.findViewById(R.id.actor_video_list);

        // The placeholder header becomes list position 0, so data rows start at position 1, which
        // onScrollProgress relies on.
        View header = getActivity().getLayoutInflater().inflate(R.layout.actor_view_header_placeholder, listView, false);
        listView.addHeaderView(header);

        loadMoreView = (MessageView) view.findViewById(R.id.loadMore);
        loadMoreView.setRetryEnable(false);
        loadMoreView.setMessage("加载更多...");
        loadMoreView.setOnClickListener(new LoadMoreClickListener(this));
        messageView = (MessageView) view.findViewById(R.id.MessageView);
        messageView.setOnRetryListener(new RetryClickListener5(this));
        // The message view is the list's empty view, so its loading, error and no-data messages
        // show only while the adapter is empty.
        listView.setEmptyView(messageView);
        listView.setOnItemClickListener(this);

        // Starts the first load as soon as the view exists.
        onPageChanged(1);
    }

    @Override
    public void onPageChanged(int page) {
        this.pageIndex = page;
        if (!loading) {
            loading = true;
            // A null offset makes WorksLoadCallback replace the rows rather than append to them.
            requestPage(1, null);
        }
    }

    final void requestPage(int page, Object loadMore) {
        // Sends nothing when either the id or the name is empty.
        if (!TextUtils.isEmpty(actorName) && !TextUtils.isEmpty(actorId))
            InMiApplication.getApi()
                    .requestActorWorks(actorName, actorId, page, PAGE_SIZE, pageCallback, loadMore);
    }

    /**
     * The message is visible only while the list is empty, because messageView is the empty view.
     */
    void showError(String msg) {
        messageView.setMessage(msg);
        messageView.setRetryEnable(true);
        LogUtils.log(msg);
    }

    @Override
    public void onScrollProgress(int topShadowHeight, int maxScroll, float scrollRate) {
        // Acts while the shadow height is nonzero or the placeholder header is still on screen,
        // meaning first visible position 0.
        if (listView != null && (topShadowHeight != 0 || listView.getFirstVisiblePosition() < 1)) {
            // Pins the first data row topShadowHeight pixels below the list top; for example, 120
            // places row 1 at y = 120.
            listView.setSelectionFromTop(1, topShadowHeight);
            applyHeaderPadding(topShadowHeight);
        }
    }

    private void applyHeaderPadding(int topShadowHeight) {
        messageView.setPadding(0, topShadowHeight, 0, 0);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // True when the last item is on screen; for example, first item 10 plus 8 visible out of
        // 18 total.
        atBottom = firstVisibleItem + visibleItemCount == totalItemCount;

        // Forwarded only when a scroll listener has been set, together with the current pageIndex.
        if (scrollListener != null)
            scrollListener.onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, pageIndex);

        // Keeps the empty view's top padding equal to the activity's header bottom, truncated to
        // whole pixels.
        applyHeaderPadding((int) actorActivity.getHeaderBottomY());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) { //listview has stopped scrolling
            if (atBottom) {
                // The visibility checks stop the enter and exit animations from restarting on
                // every idle state.
                if (hasMore && loadMoreView.getVisibility() == View.GONE) {
                    loadMoreView.setVisibility(View.VISIBLE);
                    loadMoreView.startAnimation(enterAnim);
                }
            } else {
                if (loadMoreView.getVisibility() == View.VISIBLE) {
                    loadMoreView.setVisibility(View.GONE);
                    loadMoreView.startAnimation(exitAnim);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The placeholder header was added without data, so tapping it yields null and opens
        // nothing.
        VideoBean item = (VideoBean) parent.getItemAtPosition(position);
        if (item != null) {
            VideoPlayerActivity.startVideoPlayer(getActivity(), item);
        }
    }
}
