/*
 * Confirms a delete dialog by calling deleteVideo on MyMidanActivity with the video and list
 * position captured at construction; the button index is not read, so any button this listener is
 * attached to triggers the delete.
 */
package cn.prisarex.inmi.activity;

import android.content.DialogInterface;

import cn.prisarex.inmi.bean.VideoBean;

class MyMidanDeleteDialogListener implements DialogInterface.OnClickListener {
	final MyMidanActivity activity;
	private final VideoBean bean;
	private final int position;

	MyMidanDeleteDialogListener(MyMidanActivity activity, VideoBean bean,
			int position) {
		this.activity = activity;
		this.bean = bean;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteVideo(bean, position);
	}

}
