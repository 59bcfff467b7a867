/*
 * Pull-to-refresh wrapper whose inner list is a LoadMoreListView and which can add loading layouts
 * inside the list as a header and a footer, the "extras". While refreshing a non-empty list,
 * onRefreshing hides the pulled header or footer and shows the matching in-list layout, so the
 * indicator scrolls with the rows. onReset swaps them back and realigns the scroll.
 * handleStyledAttributes creates the extras and adds the header at once, while the footer waits
 * for the inner list's first setAdapter call.
 */
package com.handmark.pulltorefresh.library;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public class PullToRefreshLoadMoreListView extends
		PullToRefreshAdapterViewBase {

	public PullToRefreshLoadMoreListView(Context context) {
		super(context);
	}

	public PullToRefreshLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshLoadMoreListView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshLoadMoreListView(Context context, Mode mode,
			AnimationStyle animationStyle) {
		super(context, mode, animationStyle);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	/**
	 * Created only when extras are enabled and null otherwise, so every use sits behind an
	 * extrasEnabled check.
	 */
	private LoadingLayout headerLoadMoreLayout;
	private LoadingLayout footerLoadMoreLayout;
	/**
	 * Holds the footer layout until LegacyListView.setAdapter adds it to the list.
	 */
	private FrameLayout footerContainer;
	private boolean extrasEnabled;

	@Override
	protected void onRefreshing(boolean doScroll) {
		ListAdapter adapter = ((LoadMoreListView) mRefreshableView).getAdapter();

		// If we're not showing the Refreshing view, or the list is empty, the
		// the header/footer views won't show so we use the
		// normal method.
		if (!extrasEnabled || !getShowViewWhileRefreshing() || null == adapter
				|| adapter.isEmpty()) {
			super.onRefreshing(doScroll);
		} else {

			// The base refresh runs without its own scroll because the scroll below targets the
			// in-list layout.
			super.onRefreshing(false);

			final LoadingLayout originalLoadingLayout, loadMoreLayout, oppositeLoadMoreLayout;
			final int selection, scrollToY;

			switch (getCurrentMode()) {
			case PULL_FROM_END:
			case MANUAL_REFRESH_ONLY:
				originalLoadingLayout = getFooterLayout();
				loadMoreLayout = footerLoadMoreLayout;
				oppositeLoadMoreLayout = headerLoadMoreLayout;
				selection = ((LoadMoreListView) mRefreshableView).getCount() - 1;
				scrollToY = getScrollY() - getFooterSize();
				break;
			case PULL_FROM_START:
			default:
				originalLoadingLayout = getHeaderLayout();
				loadMoreLayout = headerLoadMoreLayout;
				oppositeLoadMoreLayout = footerLoadMoreLayout;
				selection = 0;
				// Pulled to scrollY -150 with a header of 100, this gives -50 so the in-list
				// header lines up with the original; the end case subtracts the footer height and
				// targets the last row.
				scrollToY = getScrollY() + getHeaderSize();
				break;
			}

			// Hide our original Loading View
			originalLoadingLayout.reset();
			// The original layout is only emptied, not removed, so onReset can show it again
			// through showInvisibleViews.
			originalLoadingLayout.hideAllViews();

			// Show the Loading More View
			loadMoreLayout.setVisibility(View.VISIBLE);
			loadMoreLayout.refreshing();

			// Make sure the opposite end is hidden too
			oppositeLoadMoreLayout.setVisibility(View.GONE);

			if (doScroll) {
				// We need to disable the automatic visibility changes for now
				disableLoadingLayoutVisibilityChanges();

				// We scroll slightly so that the ListView's header/footer is at
				// the same Y position as our normal header/footer
				setHeaderScroll(scrollToY);

				// Make sure the ListView is scrolled to show the loading
				// header/footer
				((LoadMoreListView) mRefreshableView).setSelection(selection);

				// Smooth scroll as normal
				smoothScrollTo(0);
			}
		}
	}

	@Override
	protected void onReset() {
		if (!extrasEnabled) {
			super.onReset();
			return;
		}

		final LoadingLayout originalLoadingLayout, loadMoreLayout;
		final int selection, scrollToHeight;
		final boolean scrollLvToEdge;

		switch (getCurrentMode()) {
		case PULL_FROM_END:
		case MANUAL_REFRESH_ONLY:
			originalLoadingLayout = getFooterLayout();
			loadMoreLayout = footerLoadMoreLayout;
			selection = ((LoadMoreListView) mRefreshableView).getCount() - 1;
			scrollToHeight = getFooterSize();
			// With count 20 and last visible 18, |18 - 19| = 1, so the list counts as being at its
			// edge.
			scrollLvToEdge = Math.abs(((LoadMoreListView) mRefreshableView)
					.getLastVisiblePosition() - selection) <= 1;
			break;
		case PULL_FROM_START:
		default:
			originalLoadingLayout = getHeaderLayout();
			loadMoreLayout = headerLoadMoreLayout;
			// The sign is opposite to the footer case, so the offset moves back toward the top.
			scrollToHeight = -getHeaderSize();
			selection = 0;
			scrollLvToEdge = Math.abs(((LoadMoreListView) mRefreshableView)
					.getFirstVisiblePosition() - selection) <= 1;
			break;
		}

		// If the extras (loading more header/footer) are showing, we need to
		// hide
		// them
		if (loadMoreLayout.getVisibility() == View.VISIBLE) {
			// Set our Original View to Visible
			originalLoadingLayout.showInvisibleViews();

			// Hide the Extras
			loadMoreLayout.setVisibility(View.GONE);

			// Scroll so the View is at the same Y as the list is currently
			// scrolled to
			if (scrollLvToEdge && getState() != State.MANUAL_REFRESHING) {
				((LoadMoreListView) mRefreshableView).setSelection(selection);
				// This runs only when the list is within one row of that edge and the state is not
				// manual refreshing, so a list scrolled into the middle stays where it is.
				setHeaderScroll(scrollToHeight);
			}
		}

		// Finally, call up to super
		super.onReset();
	}

	@Override
	protected LoadingLayoutProxy createLoadingLayoutProxy(
			boolean includeStart, boolean includeEnd) {
		final LoadingLayoutProxy layout = super.createLoadingLayoutProxy(
				includeStart, includeEnd);

		// The in-list layouts are added to the proxy from super, but only for the ends the current
		// mode shows.
		if (extrasEnabled) {
			final Mode mode = getMode();

			if (includeStart && mode.showHeaderLoadingLayout()) {
				layout.addLayout(headerLoadMoreLayout);
			}
			if (includeEnd && mode.showFooterLoadingLayout()) {
				layout.addLayout(footerLoadMoreLayout);
			}
		}

		return layout;
	}

	protected LoadMoreListView newInternalListView(Context paramContext,
			AttributeSet paramAttributeSet) {
		// API 9 and later get OverScrollListView, which also forwards overscroll; both are
		// LegacyListView, so the deferred footer applies to either.
		if (Build.VERSION.SDK_INT >= 9) {
			return new OverScrollListView(paramContext, paramAttributeSet);
		} else {
			return new LegacyListView(paramContext, paramAttributeSet);
		}
	}

	protected LoadMoreListView createListView(Context context,
			AttributeSet attrs) {
		LoadMoreListView lv = newInternalListView(context, attrs);
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createListView(context, attrs);
	}

	@Override
	protected void handleStyledAttributes(TypedArray a) {
		// Let super handle it's attributes
		super.handleStyledAttributes(a);
		// Extras are on when the attribute is missing.
		extrasEnabled = a.getBoolean(
				R.styleable.PullToRefresh_ptrListViewExtrasEnabled,
				true);

		if (extrasEnabled) {
			final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.CENTER_HORIZONTAL);

			// Create Loading Headers and Footers
			FrameLayout frame = new FrameLayout(getContext());
			headerLoadMoreLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_START, a);
			headerLoadMoreLayout.setVisibility(View.GONE);
			// The frame is then added as a list header that cannot be selected and has no data
			// object.
			frame.addView(headerLoadMoreLayout, lp);
			((LoadMoreListView) mRefreshableView).addHeaderView(frame, null, false);

			footerContainer = new FrameLayout(getContext()); // 在这里初始化，在setAdapter时动态添加
			footerLoadMoreLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_END, a);
			footerLoadMoreLayout.setVisibility(View.GONE);
			footerContainer.addView(footerLoadMoreLayout, lp);

			// 未设置时默认允许刷新时滚动
			if (!a.hasValue(R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled)) {
				setScrollingWhileRefreshingEnabled(true);
			}
		}
	}

	protected class LegacyListView extends LoadMoreListView implements
			EmptyViewMethodAccessor {

		/**
		 * Ensures footerContainer is added only once even if setAdapter is called again.
		 */
		private boolean footerAdded = false;

		public LegacyListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void dispatchDraw(Canvas canvas) {
			// Ignore IndexOutOfBoundsException thrown while drawing
			try {
				super.dispatchDraw(canvas);
			} catch (IndexOutOfBoundsException e) {
				// The trace is printed and the rest of this frame's drawing is skipped.
				e.printStackTrace();
			}
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			// Ignore IndexOutOfBoundsException thrown while dispatching touches
			try {
				return super.dispatchTouchEvent(ev);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			// Reached only after a caught exception, reporting the event as not handled.
			return false;
		}

		@Override
		public void setAdapter(ListAdapter adapter) {
			// Add the Footer View at the last possible moment
			if (null != footerContainer && !footerAdded) {
				// Adding it before super.setAdapter lets the list wrap the adapter with this
				// footer, which older ListView versions require.
				addFooterView(footerContainer, null, false);
				footerAdded = true;
			}

			super.setAdapter(adapter);
		}

		@Override
		public void setEmptyView(View emptyView) {
			// Empty views set on the inner list go to the outer view; setEmptyViewInternal is the
			// route to ListView's own empty-view handling.
			PullToRefreshLoadMoreListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}

	}

	@TargetApi(9)
	final class OverScrollListView extends LegacyListView {

		public OverScrollListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
				int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			// The normal overscroll runs first and its result is returned unchanged; the deltas
			// and touch flag then go to OverscrollHelper along with the outer view.
			final boolean returnValue = super.overScrollBy(deltaX, deltaY,
					scrollX, scrollY, scrollRangeX, scrollRangeY,
					maxOverScrollX, maxOverScrollY, isTouchEvent);

			// Does all of the hard work...
			OverscrollHelper.overScrollBy(PullToRefreshLoadMoreListView.this, deltaX, scrollX, deltaY,
					scrollY, isTouchEvent);

			return returnValue;
		}
	}

}
