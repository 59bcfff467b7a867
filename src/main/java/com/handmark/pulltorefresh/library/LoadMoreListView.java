/*
 * Extends ListView with a footer that shows a spinner while more items may follow and a text once
 * there are none, and asks a listener for more items when the list comes to rest at its end.
 * initFooterView must run before setNoMore, because switching modes touches the footer's views.
 * After each load the caller must call resetLoadTrigger, or no further request fires.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	public enum LoadState {
		LOADING, FINISH
	}

	/**
	 * Set when the listener fires and cleared only by resetLoadTrigger, so one request is sent per
	 * load.
	 */
	private boolean loadTriggered = false;
	private LoadState loadMoreMode = LoadState.LOADING;
	private PullToRefreshBase.OnLastItemVisibleListener onLastItemVisibleListener;
	private int scrollState;
	private ProgressBar progressBar;
	private TextView loadingText;

	public LoadMoreListView(Context context) {
		super(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void initFooterView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.listview_loadmore_view, null);
		progressBar = (ProgressBar) view.findViewById(R.id.loading);
		loadingText = (TextView) view.findViewById(R.id.loading_text);
		addFooterView(view);
	}

	private void setLoadMoreMode(LoadState mode) {
		loadMoreMode = mode;
		switch (loadMoreMode) {
		case LOADING:
			progressBar.setVisibility(View.VISIBLE);
			loadingText.setVisibility(View.INVISIBLE);
			break;
		case FINISH:
			progressBar.setVisibility(View.INVISIBLE);
			loadingText.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void setNoMore(boolean isNoMore) {
		if (isNoMore) {
			setLoadMoreMode(LoadState.FINISH);
		} else {
			setLoadMoreMode(LoadState.LOADING);
		}
	}

	public boolean isNoMore() {
		return loadMoreMode == LoadState.FINISH;
	}

	/**
	 * Sets the listener to call when the end of the list is reached
	 */
	public final void setOnLastItemVisibleListener(PullToRefreshBase.OnLastItemVisibleListener listener) {
		// The list registers itself as its own scroll listener, which replaces any scroll listener
		// set earlier.
		setOnScrollListener(this);
		onLastItemVisibleListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		// Checks the end condition again with the current positions, so a fling that stops at the
		// bottom still triggers a load even though the earlier onScroll calls came while
		// scrolling.
		onScroll(view, view.getFirstVisiblePosition(), view.getChildCount(), view.getCount());
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fires only when the list is idle and the last item is on screen: first 10, visible 5,
		// total 15 gives 15 >= 15. An empty list or the FINISH state never fires.
		final boolean shouldTriggerLoadMore = onLastItemVisibleListener != null
				&& loadMoreMode == LoadState.LOADING
				&& scrollState == SCROLL_STATE_IDLE
				&& totalItemCount > 0
				&& (firstVisibleItem + visibleItemCount >= totalItemCount);
		if (shouldTriggerLoadMore && !isLoadTriggered()) {
			loadTriggered = true;
			onLastItemVisibleListener.onLastItemVisible();
		}
	}

	public final void resetLoadTrigger() {
		if (isLoadTriggered()) {
			loadTriggered = false;
		}
	}

	public boolean isLoadTriggered() {
		return loadTriggered;
	}
}
