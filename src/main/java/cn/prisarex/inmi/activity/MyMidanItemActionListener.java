/*
 * Handles the action buttons of an expanded row in MyMidanActivity, using the video at the clicked
 * position in the adapter. The edit button opens MyMidanEditActivity for that video and position,
 * and the delete button calls confirmDelete with false as its third argument.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.VideoBean;

import com.handmark.pulltorefresh.library.slideexpandable.ActionSlideExpandableListView;

class MyMidanItemActionListener implements ActionSlideExpandableListView.OnActionClickListener {
	final MyMidanActivity activity;

	MyMidanItemActionListener(MyMidanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View itemView, View buttonView, int position) {
		VideoBean bean = activity.adapter.getItem(position);
		switch (buttonView.getId()) {
		case R.id.text_edit:
			MyMidanEditActivity.launch(activity, bean, position);
			break;
		case R.id.text_delete:
			activity.confirmDelete(bean, position, false);
			break;
		}
	}

}
