/*
 * Dismisses the recommend dialog when its outside area is tapped, but only while the dialog is
 * showing, so a repeat tap does nothing.
 */
package cn.prisarex.inmi.dialog;

import android.view.View;

class RecommendOutsideClickListener implements View.OnClickListener {

    final RecommendDialog dialog;

    RecommendOutsideClickListener(RecommendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
