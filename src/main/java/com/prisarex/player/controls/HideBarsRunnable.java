/*
 * Performs the UI-thread part of PortraitPlayerView2's auto-hide: posted by a HideTimerTask, it
 * hides the title bar, bottom bar and matte and shows the mini progress bar in their place.
 */
package com.prisarex.player.controls;

import android.view.View;

class HideBarsRunnable implements Runnable {
    final PortraitPlayerView2.HideTimerTask outer;

    HideBarsRunnable(PortraitPlayerView2.HideTimerTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // INVISIBLE keeps each bar's layout space, so the surrounding layout does not shift when
        // the bars hide.
        this.outer.owner.titleBar.setVisibility(View.INVISIBLE);
        this.outer.owner.bottomBar.setVisibility(View.INVISIBLE);
        this.outer.owner.miniProgress.setVisibility(View.VISIBLE);
        this.outer.owner.matte.setVisibility(View.INVISIBLE);
    }
}
