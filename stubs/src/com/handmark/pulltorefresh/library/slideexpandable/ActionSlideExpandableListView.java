package com.handmark.pulltorefresh.library.slideexpandable;

import android.content.Context;
import android.util.AttributeSet;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.handmark.pulltorefresh.library.R;

/**
 * A ListView whose rows carry action buttons: the views with the ids given to
 * setItemActionListener are wired, on every row shown, to call the OnActionClickListener with
 * (row view, button view, adapter position). As in the library, a row's view with the id
 * expandable_toggle_button opens and closes the row's view with the id expandable (one row open at a
 * time); the stand-in shows and hides it without the sliding animation.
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

	private int mExpandedPosition = INVALID_POSITION;

	@Override
	public void setAdapter(ListAdapter adapter) {
		mExpandedPosition = INVALID_POSITION;
		super.setAdapter(adapter == null ? null : new ExpandableAdapter(adapter));
	}

	/** Closes the open row, if any; true when one was open. */
	public boolean collapse() {
		if (mExpandedPosition == INVALID_POSITION) {
			return false;
		}
		mExpandedPosition = INVALID_POSITION;
		invalidateViews();
		return true;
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

	/** Opens or closes the row at this adapter position (opening it closes the one open before). */
	private void toggle(int position) {
		mExpandedPosition = mExpandedPosition == position ? INVALID_POSITION : position;
		invalidateViews();
	}

	/** Passes everything to the given adapter and sets each row's open or closed state. */
	private final class ExpandableAdapter extends BaseAdapter implements WrapperListAdapter {
		private final ListAdapter mAdapter;

		ExpandableAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty();
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = mAdapter.getView(position, convertView, parent);
			View expandable = view.findViewById(R.id.expandable);
			if (expandable != null) {
				expandable.setVisibility(position == mExpandedPosition ? View.VISIBLE : View.GONE);
			}
			View toggle = view.findViewById(R.id.expandable_toggle_button);
			if (toggle != null) {
				toggle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toggle(position);
					}
				});
			}
			return view;
		}
	}
}
