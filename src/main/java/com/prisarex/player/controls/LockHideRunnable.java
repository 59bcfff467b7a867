/*
 * Posted to the UI thread by HideDelayThread about 2.5 seconds after the lock box was shown. If
 * the view is still locked and the box is visible, it hides the box and plays alphaInAnimation on
 * it.
 */
package com.prisarex.player.controls;

import android.view.View;

class LockHideRunnable implements Runnable {
    final PlayerControlView2.HideDelayThread thread;

    LockHideRunnable(PlayerControlView2.HideDelayThread hideDelayThread) {
        this.thread = hideDelayThread;
    }

    @Override
    public void run() {
        if (thread.outer.locked) {
            if (thread.outer.lockCheckBox.getVisibility() == View.VISIBLE) {
                thread.outer.lockCheckBox.setVisibility(View.GONE);
                thread.outer.lockCheckBox.startAnimation(thread.outer.alphaInAnimation);
            }
        }
    }
}
