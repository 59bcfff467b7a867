/*
 * Listens to PortraitPlayerView2's seek bar and acts only when the user lets go. It sends the
 * final position to the owner's listener, copies it to the mini progress bar and restarts the hide
 * countdown.
 */
package com.prisarex.player.controls;

import android.widget.SeekBar;

class SeekBarListener4 implements SeekBar.OnSeekBarChangeListener {
    final PortraitPlayerView2 owner;

    SeekBarListener4(PortraitPlayerView2 owner) {
        this.owner = owner;
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Drag movements are ignored, so each drag seeks once, to the bar's value in the same
        // millisecond scale that updateProgress uses.
        if (this.owner.listener != null) {
            this.owner.listener.onSeekTo(seekBar.getProgress());
        }
        // The mini bar is updated even with no listener, so the two bars agree right away.
        this.owner.miniProgress.setProgress(seekBar.getProgress());
        this.owner.scheduleHide();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

}
