/*
 * Closes MyMidanActivity when the attached view is clicked.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

class MyMidanBackListener implements View.OnClickListener {
	final MyMidanActivity activity;

	MyMidanBackListener(MyMidanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
