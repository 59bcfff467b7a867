/*
 * Hides the lock checkbox of the player reached through the given DelayedUiThread, the thread that
 * ControlClickListener2 starts when a locked tap shows that checkbox.
 */
package com.prisarex.player.controls;

import android.view.View;

class HideButtonRunnable implements Runnable {
    final PlayerControlView.DelayedUiThread host;

    HideButtonRunnable(PlayerControlView.DelayedUiThread host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Both conditions are checked at run time, so nothing happens if the player was unlocked
        // or the checkbox was already hidden in the meantime.
        if (this.host.player.lockEnabled && this.host.player.lockCheckBox.getVisibility() == View.VISIBLE) {
            this.host.player.lockCheckBox.setVisibility(View.GONE);
            this.host.player.lockCheckBox.startAnimation(this.host.player.fadeInAnimation);
        }
    }
}
