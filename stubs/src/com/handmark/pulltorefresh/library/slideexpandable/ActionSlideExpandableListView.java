package com.handmark.pulltorefresh.library.slideexpandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView whose rows carry action buttons: the views with the ids given to
 * setItemActionListener are wired, on every row shown, to call the OnActionClickListener with
 * (row view, button view, adapter position). The stand-in does not slide rows open; buttons are
 * used wherever the row layout shows them.
 */
public class ActionSlideExpandableListView extends ListView {

	/** Called when one of the action buttons of a row is clicked. */
	public interface OnActionClickListener {
		void onClick(View itemView, View clickedView, int position);
	}

	private OnActionClickListener mItemActionListener;
	private int[] mButtonIds;

	public ActionSlideExpandableListView(Context context) {
		super(context);
	}

	public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActionSlideExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Sets the listener and the ids of the buttons in each row that call it. */
	public void setItemActionListener(OnActionClickListener listener, int... buttonIds) {
		mItemActionListener = listener;
		mButtonIds = buttonIds;
		requestLayout();
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		if (mButtonIds == null) {
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			final View itemView = getChildAt(i);
			for (int id : mButtonIds) {
				View button = itemView.findViewById(id);
				if (button != null) {
					button.setOnClickListener(new ActionClick(itemView));
				}
			}
		}
	}

	/** Finds the row's adapter position when clicked, so recycled rows report the right one. */
	private final class ActionClick implements View.OnClickListener {
		private final View mItemView;

		ActionClick(View itemView) {
			mItemView = itemView;
		}

		@Override
		public void onClick(View clickedView) {
			if (mItemActionListener == null) {
				return;
			}
			int position = getPositionForView(mItemView);
			if (position == INVALID_POSITION) {
				return;
			}
			mItemActionListener.onClick(mItemView, clickedView, position - getHeaderViewsCount());
		}
	}
}
