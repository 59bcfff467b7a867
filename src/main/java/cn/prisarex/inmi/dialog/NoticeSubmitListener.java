/*
 * Default listener for the notice dialog's submit button; it calls the callback's onConfirm only
 * when a callback is set and leaves the dialog open.
 */
package cn.prisarex.inmi.dialog;

import android.view.View;

class NoticeSubmitListener implements View.OnClickListener {

    final NoticeDialog dialog;

    NoticeSubmitListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onConfirm();
        }
    }
}
