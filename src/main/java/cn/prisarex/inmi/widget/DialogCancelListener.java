/*
 * Click listener that cancels its dialog, used for the close button.
 */
package cn.prisarex.inmi.widget;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final CameraListDialog owner;

    DialogCancelListener(CameraListDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        // cancel() runs any cancel listener and then dismisses the dialog.
        owner.cancel();
    }
}
