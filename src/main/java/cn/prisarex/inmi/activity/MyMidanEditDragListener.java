package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.VideoBean;

import com.mobeta.android.dslv.DragSortListView;

class MyMidanEditDragListener implements DragSortListView.h {
	final MyMidanEditActivity activity;

	MyMidanEditDragListener(MyMidanEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int from, int to) {
		if (from != to) {
			VideoBean item = (VideoBean) activity.adapter.getItem(from);
			activity.adapter.removeItem(item);
			activity.adapter.setItem(item, to);
			activity.listView.b(from, to);
		}
	}

}
