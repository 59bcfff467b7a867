/*
 * On click, reloads page 1 of the MyMidanActivity videos, with false as the second argument.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

class MyMidanRefreshListener implements View.OnClickListener {
	final MyMidanActivity activity;

	MyMidanRefreshListener(MyMidanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadVideos(1, false);

	}

}
