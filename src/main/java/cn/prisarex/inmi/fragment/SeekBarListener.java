/*
 * Sends a seek only when the user lifts their finger from the bar. It uses the bar's progress,
 * which onPositionChanged keeps in the units of the reported position. Drag movements and progress
 * set from code send nothing.
 */
package cn.prisarex.inmi.fragment;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerControllerFragment controller;
    SeekBarListener(PlayerControllerFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (controller.playerController != null) {
            controller.playerController.onSeekTo(seekBar.getProgress());
        }
    }
}
