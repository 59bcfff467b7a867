/*
 * Applies a drag-sort drop in MyMidanEditActivity. It moves the adapter item from the old index to
 * the new one and shifts the list's check state the same way; dropping an item back in place
 * changes nothing.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.VideoBean;

import com.mobeta.android.dslv.DragSortListView;

class MyMidanEditDragListener implements DragSortListView.DropListener {
	final MyMidanEditActivity activity;

	MyMidanEditDragListener(MyMidanEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void drop(int from, int to) {
		if (from != to) {
			VideoBean item = activity.adapter.getItem(from);
			activity.adapter.removeItem(item);
			activity.adapter.addItem(item, to);
			activity.listView.moveCheckState(from, to);
		}
	}

}
