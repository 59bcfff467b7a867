/*
 * Dialog button handler that closes MyMidanEditActivity; the button index is ignored, so any
 * button it is set on finishes the activity.
 */
package cn.prisarex.inmi.activity;

import android.content.DialogInterface;

class MyMidanEditCancelListener implements DialogInterface.OnClickListener {
	final MyMidanEditActivity activity;

	MyMidanEditCancelListener(MyMidanEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
