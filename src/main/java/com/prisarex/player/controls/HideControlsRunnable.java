/*
 * Performs the timed hide for the full-screen controls, reached through a HideControlsTask. It
 * hides the bars and every side panel, shows the thin progress bar, and brings back the status
 * view when playbackState is 4. It then decides the right side: the danmaku panel and right matte
 * are shown only when danmaku is enabled, playerState is 2 and the danmaku list has at least one
 * item.
 */
package com.prisarex.player.controls;

import android.view.View;

class HideControlsRunnable implements Runnable {
    final PlayerControlView.HideControlsTask outer;

    HideControlsRunnable(PlayerControlView.HideControlsTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.player.titleBar.setVisibility(View.GONE);
        this.outer.player.bottomBar.setVisibility(View.GONE);
        this.outer.player.controlBarLayout.setVisibility(View.GONE);
        this.outer.player.definitionLayout.setVisibility(View.GONE);
        this.outer.player.seriesLayout.setVisibility(View.GONE);
        this.outer.player.sourceLayout.setVisibility(View.GONE);
        this.outer.player.matteView.setVisibility(View.GONE);
        this.outer.player.rightLayout.setVisibility(View.GONE);
        if (this.outer.player.playbackState == 4) {
            this.outer.player.statusView.setVisibility(View.VISIBLE);
        }
        this.outer.player.lockCheckBox.setVisibility(View.GONE);
        this.outer.player.progressBar.setVisibility(View.VISIBLE);

        // matteRightView is left as it is when danmakuVisible is set; otherwise it is hidden, and
        // the check below may show it again.
        if (!this.outer.player.danmakuVisible) {
            this.outer.player.matteRightView.setVisibility(View.GONE);
        }

        // This applies the same rule as the tap-to-hide path in ControlClickListener2: a null
        // adapter or a zero count hides the danmaku panel.
        if (this.outer.player.danmakuEnabled && this.outer.player.playerState == 2 &&
                this.outer.player.danmakuListView.getAdapter() != null &&
                this.outer.player.danmakuListView.getAdapter().getCount() > 0) {
            this.outer.player.danmakuLayout.setVisibility(View.VISIBLE);
            this.outer.player.matteRightView.setVisibility(View.VISIBLE);
        } else {
            this.outer.player.danmakuLayout.setVisibility(View.GONE);
        }
    }
}
