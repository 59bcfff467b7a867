/*
 * Reports a seek only when the user lets go of the seek bar. It passes the bar's progress to the
 * owner's listener, copies it to the thin progressBar, and restarts the auto-hide timer. Dragging
 * the thumb has no effect until release.
 */
package com.prisarex.player.controls;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerControlView2 owner;

    ProgressSeekListener(PlayerControlView2 playerControlView2) {
        owner = playerControlView2;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (owner.listener != null) {
            owner.listener.onSeekTo(seekBar.getProgress());
        }
        owner.progressBar.setProgress(seekBar.getProgress());
        owner.resetHideTimer();
    }
}
