/*
 * Handles clicks for PortraitPlayerView2. Back, play and fullscreen taps go to the owner's
 * listener when one is set, and a tap on the touch surface toggles the bars. Play taps and showing
 * the bars call scheduleHide, which cancels any pending hide and starts a new five-second
 * countdown.
 */
package com.prisarex.player.controls;

import android.view.View;

import cn.prisarex.inmi.R;

class PortraitClickListener2 implements View.OnClickListener {
    final PortraitPlayerView2 owner;

    PortraitClickListener2(PortraitPlayerView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.palyer_back_button:
                if (this.owner.listener != null) {
                    this.owner.listener.onBackClick();
                }
                break;
            // The play button and the status image both toggle playback through onPlayPauseClick
            // and restart the hide countdown.
            case R.id.player_play_button:
                if (this.owner.listener != null) {
                    this.owner.listener.onPlayPauseClick();
                }
                this.owner.scheduleHide();
                break;
            case R.id.player_status:
                if (this.owner.listener != null) {
                    this.owner.listener.onPlayPauseClick();
                }
                this.owner.scheduleHide();
                break;
            case R.id.player_fullscreen_button:
                if (this.owner.listener != null) {
                    this.owner.listener.onFullscreenClick();
                }
                break;
            case R.id.player_touch_view:
                // The title bar's visibility decides the direction: if it is visible, the bars and
                // matte are hidden and the mini progress bar is shown; otherwise the reverse
                // happens.
                if (this.owner.titleBar.getVisibility() == View.VISIBLE) {
                    this.owner.titleBar.setVisibility(View.INVISIBLE);
                    this.owner.bottomBar.setVisibility(View.INVISIBLE);
                    this.owner.miniProgress.setVisibility(View.VISIBLE);
                    this.owner.matte.setVisibility(View.INVISIBLE);
                    // When playState is 4, the status image takes the place of the hidden bars and
                    // hides again when they return, matching showPaused.
                    if (this.owner.playState == 4) {
                        this.owner.statusImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    this.owner.titleBar.setVisibility(View.VISIBLE);
                    this.owner.bottomBar.setVisibility(View.VISIBLE);
                    this.owner.miniProgress.setVisibility(View.GONE);
                    this.owner.matte.setVisibility(View.VISIBLE);
                    if (this.owner.playState == 4) {
                        this.owner.statusImage.setVisibility(View.GONE);
                    }
                    // Only showing the bars schedules an automatic hide. Hiding them by tap
                    // cancels no pending timer, so that timer may still run on bars that are
                    // already hidden.
                    this.owner.scheduleHide();
                }
                break;
            default:
                break;
        }
    }
}
