/*
 * Seeks only when the user lets go of the seek bar; the start and progress callbacks do nothing,
 * so dragging sends no seeks.
 */
package com.prisarex.player.controls;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final LandscapeControlView landscapeControlView;

    SeekBarListener(LandscapeControlView landscapeControlView) {
        this.landscapeControlView = landscapeControlView;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 跳转到拖动后的位置
        if (this.landscapeControlView.listener != null) {
            this.landscapeControlView.listener.onSeekTo(seekBar.getProgress());
        }

        // Keeps the progress bar in step with the released position without waiting for the next
        // updateProgress.
        this.landscapeControlView.progressBar.setProgress(seekBar.getProgress());
        // 延迟隐藏
        this.landscapeControlView.scheduleAutoHide();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }
}
