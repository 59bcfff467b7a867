/*
 * Click handler for a NoticeDialog button: it dismisses the dialog, then finishes
 * BaseLocalPlayerActivity, so the dialog closes before its activity goes away.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

import cn.prisarex.inmi.dialog.NoticeDialog;

class LocalPlayerDialogClickListener implements View.OnClickListener {

	final BaseLocalPlayerActivity activity;
	private final NoticeDialog dialog;

	LocalPlayerDialogClickListener(BaseLocalPlayerActivity activity, NoticeDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
