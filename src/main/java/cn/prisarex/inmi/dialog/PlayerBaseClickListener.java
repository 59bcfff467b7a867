/*
 * Cancels the player dialog when its content view is tapped, which also fires any cancel listener
 * set on it.
 */
package cn.prisarex.inmi.dialog;

import android.view.View;

class PlayerBaseClickListener implements View.OnClickListener {

    final PlayerBaseDialog dialog;

    PlayerBaseClickListener(PlayerBaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
