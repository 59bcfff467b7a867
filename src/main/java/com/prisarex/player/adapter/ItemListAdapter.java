/*
 * Base class for list adapters backed by the items list. Subclasses only build the rows, while
 * counting, item lookup and list replacement happen here, and each change calls
 * notifyDataSetChanged. A null list counts as empty.
 */
package com.prisarex.player.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要使用列表展示数据的adapter的集成类，主要便于对数据的管理
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {
	protected List<T> items;
	protected Context context;

	public ItemListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Keeps the caller's list itself, so later outside edits to that list appear only after
	 * another notify.
	 */
	public void setItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public List<T> getItems() {
		return items;
	}

	/**
	 * Empties the list before dropping the reference, so a list passed in through setItems is
	 * emptied for its owner too.
	 */
	public void clear() {
		if (items != null) {
			items.clear();
			items = null;
		}
		notifyDataSetChanged();
	}

	/**
	 * Copies the array into a new list in the same order; a null array throws.
	 */
	public void setItemsArray(T[] itemsAry) {
		List<T> items = new ArrayList<T>(itemsAry.length);
		for (T model : itemsAry) {
			items.add(model);
		}
		this.setItems(items);
	}

	protected ListView listView;

	public ListView getListView() {
		return listView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}
}
