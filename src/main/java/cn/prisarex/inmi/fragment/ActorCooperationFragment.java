/*
 * Shows pages of ActorBean items fetched for one actor in a grid that starts with a header
 * placeholder row, and keeps the grid and its empty view offset below the host activity's header.
 * The actor id and name come from saved state or arguments in onCreate and are passed to every API
 * request. onViewCreated wires the views and then calls onPageChanged, which issues the first
 * request with ActorFragmentCallback as the receiver of the result. Scroll events feed the
 * inherited scrollListener, shift the empty view's padding and show or hide the load-more footer
 * once scrolling stops.
 */
package cn.prisarex.inmi.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.ActorDetailActivity;
import cn.prisarex.inmi.adapter.ActorAdapter;
import cn.prisarex.inmi.adapter.PagedAdapter;
import cn.prisarex.inmi.bean.ActorBean;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.widget.HeaderGridView;
import cn.prisarex.inmi.widget.MessageView;

import org.common.android.util.LogUtils;

public class ActorCooperationFragment extends ScrollAwareFragment
		implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PageChangeListener {

	/**
	 * Page size sent with each fetch.
	 */
	private static final int PAGE_SIZE = 20;

	HeaderGridView gridView;
	MessageView emptyView;
	MessageView loadMoreView;

	ActorAdapter adapter;
	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;
	/**
	 * Last value given to onPageChanged; it is only forwarded to scrollListener, while the request
	 * itself always asks for page 1.
	 */
	private int page;
	private int pageSpacing;
	private ActorDetailActivity actorDetailActivity;
	/**
	 * True when the last adapter position is on screen, e.g. first 10 plus 8 visible of 18 total;
	 * read when scrolling goes idle.
	 */
	private boolean atListEnd;
	/**
	 * Once true, further onPageChanged calls only record the page instead of starting another
	 * request.
	 */
	private boolean loading = false;
	private String actorId;
	private String actorName;
	
	boolean loadMoreEnabled = true;

	/**
	 * Receives the results of requestPage; it is created with this fragment so it can reach its
	 * fields.
	 */
	private ResponseCallback<StatusBean<PageModel<ActorBean>>> actorListCallback = new ActorFragmentCallback(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be an ActorDetailActivity, otherwise this cast throws; the reference is
		// later used for the header's bottom Y.
		actorDetailActivity = (ActorDetailActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state wins over arguments so a recreated fragment keeps the same actor; the bundle
		// used must not be null.
		if (savedInstanceState != null) {
			restoreState(savedInstanceState);
		} else {
			restoreState(getArguments());
		}
	}

	private void restoreState(Bundle state) {
		actorId = state.getString("actorId");
		actorName = state.getString("actorName");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Uses the same keys that restoreState reads, so the pair round-trips.
		outState.putString("actorId", actorId);
		outState.putString("actorName", actorName);
		super.onSaveInstanceState(outState);
	}

	PagedAdapter.OnLoadMoreListener adapterListener = new PagingListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_actor_cooperation, container, false);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter);
		fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit);
		gridView = (HeaderGridView) view.findViewById(R.id.gridview);
		// The same spacing is used between rows and as the extra gap added to every top offset
		// below.
		pageSpacing = getResources().getDimensionPixelOffset(R.dimen.dimen_5);
		gridView.setVerticalSpacing(pageSpacing);
		View placeHolder = getActivity().getLayoutInflater().inflate(R.layout.actor_view_header_placeholder, gridView,
				false);
		// The placeholder reserves room at the top of the grid for the activity's header.
		gridView.addHeaderView(placeHolder);
		loadMoreView = (MessageView) view.findViewById(R.id.loadMore);
		loadMoreView.setRetryEnable(false);
		loadMoreView.setMessage("加载更多...");
		loadMoreView.setOnClickListener(new LoadMoreListener2(this));

		emptyView = (MessageView) view.findViewById(R.id.MessageView);
		emptyView.setOnRetryListener(new ReloadClickListener2(this));
		gridView.setEmptyView(emptyView);

		gridView.setOnItemClickListener(this);
		// Starts the first load with page value 2; only the field and the scrollListener see that
		// number.
		onPageChanged(2);
	}

	@Override
	public void onPageChanged(int page) {
		this.page = page;
		if (!loading) {
			loading = true;
			requestPage(1, null);
		}
	}

	/**
	 * Requests are asynchronous; the extra object is passed through to the callback unchanged.
	 */
	final void requestPage(int pageNum, Object extra) {
		InMiApplication.getApiClient().fetchActorCooperations(actorName, actorId, pageNum, PAGE_SIZE,
				actorListCallback, extra);
	}

	/**
	 * Shows the message in the empty view with retry enabled, so a tap reaches
	 * ReloadClickListener2.
	 */
	void showError(String message) {
		emptyView.setMessage(message);
		emptyView.setRetryEnable(true);
		LogUtils.log(message);
	}

	@Override
	public void onScrollProgress(int bottom, int dy, float fraction) {
		// Skips the adjustment when the view is gone, or when bottom is 0 while the grid is
		// already past its first position.
		if (gridView == null || (bottom == 0 && gridView.getFirstVisiblePosition() >= 1)) {
			return;
		}

		// Truncated to whole pixels, e.g. spacing 5, dy 100, fraction 0.6 gives 105.
		int top = (int) (pageSpacing + dy + fraction);
		int selection = gridView.getNumColumns();
		// Scrolls at once (duration 0) so the position equal to the column count sits top pixels
		// below the grid's top edge.
		gridView.smoothScrollToPositionFromTop(selection, top, 0);
		setMessageTopPadding(top);
	}

	private void setMessageTopPadding(int top) {
		emptyView.setPadding(0, top, 0, 0);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		atListEnd = (firstVisibleItem + visibleItemCount == totalItemCount);
		if (scrollListener != null) {
			scrollListener.onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, page);
		}

		if (isAdded()) {
			// Keeps the empty message just below the header as the list moves; isAdded avoids
			// touching resources after detachment.
			setMessageTopPadding((int) (actorDetailActivity.getHeaderBottomY() + pageSpacing));
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only reacts when scrolling stops; the visibility checks stop the fade animations from
		// replaying on every idle.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (atListEnd) {
				if (loadMoreEnabled && loadMoreView.getVisibility() == View.GONE) {
					loadMoreView.setVisibility(View.VISIBLE);
					loadMoreView.startAnimation(fadeInAnimation);
				}
			} else {
				if (loadMoreView.getVisibility() == View.VISIBLE) {
					loadMoreView.setVisibility(View.GONE);
					loadMoreView.startAnimation(fadeOutAnimation);
				}
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked item is ignored when it is null, and otherwise opens the detail screen for
		// that actor.
		ActorBean actor = (ActorBean) parent.getItemAtPosition(position);
		if (actor != null) {
			ActorDetailActivity.start(getActivity(), actor.id, actor.name, actor.avatar);
		}
	}

}
