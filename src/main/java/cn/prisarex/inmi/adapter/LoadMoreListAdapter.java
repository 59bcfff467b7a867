/*
 * Keeps a list of items for a list view and, from getView, tells an OnLoadMoreListener each time a
 * row further down than any seen before is requested. lastPosition holds that furthest position;
 * resetPosition sets it back to zero so the same rows fire again.
 */
package cn.prisarex.inmi.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class LoadMoreListAdapter<T> extends BaseAdapter {
	private List<T> items;

	private int lastPosition;

	private OnLoadMoreListener loadMoreListener;

	public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public LoadMoreListAdapter(List<T> items) {
		// A null list is replaced by an empty one, though setItems and replaceItems may later
		// store null.
		if (items == null) {
			this.items = new ArrayList<T>();
		} else {
			this.items = items;
		}
	}

	public void appendItems(List<T> newItems) {
		if (items == null) {
			// With no list held, the given list itself is kept, so later changes here also show in
			// the caller's list.
			items = newItems;
		} else {
			items.addAll(newItems);
		}
		notifyDataSetChanged();
	}

	public List<T> getItems() {
		return items;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	public void addItem(T item) {
		if (items == null) {
			items = new ArrayList<T>();
		}

		items.add(item);
		notifyDataSetChanged();
	}

	public void addAllItems(List<T> items) {
		if (this.items == null) {
			this.items = new ArrayList<T>();
		}

		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void removeItem(T item, Comparable<T> com) {
		if (items != null) {
			items.remove(item);
		}
	}


	/**
	 * Removes by equals and, unlike the add methods, doesn't notify observers; the caller must
	 * refresh the view.
	 */
	public void removeItem(T item) {
		if (items != null) {
			items.remove(item);
		}
	}

	public boolean containsItem(T item) {
		if (items != null) {
			return items.contains(item);
		} else {
			return false;
		}
	}

	/**
	 * 替换数据项
	 *
	 * @param items
	 */
	public void replaceItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void removeItemAt(int position) {
		if (null != items) {
			if (position < items.size() && position >= 0) {
				items.remove(position);
				notifyDataSetChanged();
			}
		}
	}

	public void setLastPosition(int itemCount, int position) {
		this.lastPosition = position;
	}

	public void resetPosition() {
		this.lastPosition = 0;
	}

	public void clearItems() {
		if (items != null) {
			items.clear();
			notifyDataSetChanged();
		}

	}


	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return (items == null) ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// For example, with lastPosition 3, a request for row 5 fires onLoadMore(count, 5) and
		// raises lastPosition to 5, while scrolling back to row 4 fires nothing. Row 0 never
		// fires, since lastPosition starts at 0.
		if (lastPosition < position) {
			if (loadMoreListener != null) {
				loadMoreListener.onLoadMore(getCount(), position);
			}
			setLastPosition(getCount(), position);
		}

		return convertView;
	}

	public interface OnLoadMoreListener {
		void onLoadMore(int total, int position);
	}

}
