package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuListView;

/**
 * Pull-to-refresh around a SwipeMenuListView made in code, which gets android.R.id.list as id so
 * the outer view keeps the XML id.
 */
public class PullToRefreshSwipeMenuListView extends PullToRefreshAdapterViewBase<SwipeMenuListView> {

	public PullToRefreshSwipeMenuListView(Context context) {
		super(context);
	}

	public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshSwipeMenuListView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshSwipeMenuListView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
		SwipeMenuListView lv = new InternalSwipeMenuListView(context, attrs);
		lv.setId(android.R.id.list);
		return lv;
	}

	/** The inner list: its public setEmptyView goes to the outer view. */
	protected class InternalSwipeMenuListView extends SwipeMenuListView implements EmptyViewMethodAccessor {

		public InternalSwipeMenuListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyView(View emptyView) {
			PullToRefreshSwipeMenuListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}
	}
}
