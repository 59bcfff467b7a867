/*
 * Forwards a tap on the notice content to the dialog's NoticeListener, and does nothing when none
 * is set.
 */
package cn.prisarex.inmi.dialog;

import android.view.View;

class NoticeClickListener implements View.OnClickListener {

	NoticeClickListener(NoticeDialog2 dialog) {
		this.dialog = dialog;
	}

	final NoticeDialog2 dialog;

	@Override
	public void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.onConfirm();
		}
	}

}
