/*
 * Default listener for the notice dialog's cancel button. It calls the callback's onConfirm, the
 * same method the submit default calls, when a callback is set, and does not dismiss the dialog.
 */
package cn.prisarex.inmi.dialog;

import android.view.View;

class NoticeCancelListener implements View.OnClickListener {

    final NoticeDialog dialog;

    NoticeCancelListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onConfirm();
        }
    }
}
