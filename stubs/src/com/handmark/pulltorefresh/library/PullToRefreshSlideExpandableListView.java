package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.handmark.pulltorefresh.library.slideexpandable.ActionSlideExpandableListView;

/**
 * Pull-to-refresh around an ActionSlideExpandableListView made in code, which gets
 * android.R.id.list as id so the outer view keeps the XML id.
 */
public class PullToRefreshSlideExpandableListView extends
		PullToRefreshAdapterViewBase<ActionSlideExpandableListView> {

	public PullToRefreshSlideExpandableListView(Context context) {
		super(context);
	}

	public PullToRefreshSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshSlideExpandableListView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshSlideExpandableListView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected ActionSlideExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		ActionSlideExpandableListView lv = new InternalListView(context, attrs);
		lv.setId(android.R.id.list);
		return lv;
	}

	/** The inner list: its public setEmptyView goes to the outer view. */
	protected class InternalListView extends ActionSlideExpandableListView implements EmptyViewMethodAccessor {

		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyView(View emptyView) {
			PullToRefreshSlideExpandableListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}
	}
}
