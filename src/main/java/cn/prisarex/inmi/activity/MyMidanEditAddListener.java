/*
 * On click, asks MyMidanEditActivity to load videos from page 1, with null as the offset argument.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

class MyMidanEditAddListener implements View.OnClickListener {
	final MyMidanEditActivity activity;

	MyMidanEditAddListener(MyMidanEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadVideos(1, null);
	}

}
