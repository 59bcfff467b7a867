package cn.prisarex.inmi.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A GridView that can show header views above its items, each header taking a whole row. A header
 * fills the row's first cell, stretched to the grid's width, and the row's other cells are empty
 * cells of the header's height. So with n columns every header takes n positions: the items start
 * at position headers x n, and getItemAtPosition gives null for a header position. Headers must be
 * added before setAdapter.
 */
public class HeaderGridView extends GridView {

	private final ArrayList<FullWidthLayout> headers = new ArrayList<FullWidthLayout>();

	public HeaderGridView(Context context) {
		super(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addHeaderView(View v) {
		FullWidthLayout container = new FullWidthLayout(getContext());
		container.addView(v);
		headers.add(container);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (headers.isEmpty()) {
			super.setAdapter(adapter);
		} else {
			super.setAdapter(new HeaderAdapter(adapter));
		}
	}

	/** Columns of a row; 1 until an auto-fit grid has been measured. */
	int columns() {
		int n = getNumColumns();
		return n > 0 ? n : 1;
	}

	/** Holds one header and measures it to the grid's full inner width. */
	private class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
					- HeaderGridView.this.getPaddingRight();
			if (width > 0) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/** An empty cell beside a header, as high as the header, so the next row starts below it. */
	private static class HeaderFiller extends View {
		private final View header;

		HeaderFiller(Context context, View header) {
			super(context);
			this.header = header;
			setVisibility(INVISIBLE);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
		}
	}

	/** Puts the header cells in front of the items of the wrapped adapter. */
	private class HeaderAdapter implements ListAdapter {
		private final ListAdapter adapter;

		HeaderAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		private int headerPositions() {
			return headers.size() * columns();
		}

		@Override
		public int getCount() {
			return headerPositions() + (adapter != null ? adapter.getCount() : 0);
		}

		@Override
		public boolean isEmpty() {
			return adapter == null || adapter.isEmpty();
		}

		@Override
		public Object getItem(int position) {
			int headerPositions = headerPositions();
			if (position < headerPositions) {
				return null;
			}
			return adapter != null ? adapter.getItem(position - headerPositions) : null;
		}

		@Override
		public long getItemId(int position) {
			int headerPositions = headerPositions();
			if (position < headerPositions || adapter == null) {
				return -1;
			}
			return adapter.getItemId(position - headerPositions);
		}

		@Override
		public boolean hasStableIds() {
			return adapter != null && adapter.hasStableIds();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int headerPositions = headerPositions();
			if (position < headerPositions) {
				FullWidthLayout header = headers.get(position / columns());
				if (position % columns() == 0) {
					return header;
				}
				return new HeaderFiller(parent.getContext(), header);
			}
			return adapter.getView(position - headerPositions, convertView, parent);
		}

		@Override
		public int getItemViewType(int position) {
			int headerPositions = headerPositions();
			if (position < headerPositions) {
				return Adapter.IGNORE_ITEM_VIEW_TYPE;
			}
			return adapter != null ? adapter.getItemViewType(position - headerPositions) : 0;
		}

		@Override
		public int getViewTypeCount() {
			return adapter != null ? adapter.getViewTypeCount() : 1;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			int headerPositions = headerPositions();
			if (position < headerPositions) {
				return false;
			}
			return adapter != null && adapter.isEnabled(position - headerPositions);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			if (adapter != null) {
				adapter.registerDataSetObserver(observer);
			}
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			if (adapter != null) {
				adapter.unregisterDataSetObserver(observer);
			}
		}
	}
}
