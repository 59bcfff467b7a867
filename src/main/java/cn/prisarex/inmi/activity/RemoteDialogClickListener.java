/*
 * Click handler for a NoticeDialog button: it dismisses the dialog, then finishes
 * BaseRemoteControlActivity, so the dialog closes before its activity goes away.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

import cn.prisarex.inmi.dialog.NoticeDialog;

class RemoteDialogClickListener implements View.OnClickListener {

	final BaseRemoteControlActivity activity;
	private final NoticeDialog dialog;

	RemoteDialogClickListener(BaseRemoteControlActivity activity, NoticeDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
