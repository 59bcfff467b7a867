/*
 * Listens to the portrait seek bar and seeks only when the user lifts their finger, not while
 * dragging. On release it also copies the position to the thin progress bar and restarts the
 * portrait hide timer. This keeps the controls up for five more seconds after a seek.
 */
package com.prisarex.player.controls;

import android.widget.SeekBar;

/**
 * 底部布局播放进度变化的监听器
 * 
 */
class SeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
	final PortraitPlayerView portraitView;

	SeekBarListener2(PortraitPlayerView portraitView) {
		this.portraitView = portraitView;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (portraitView.listener != null) {
			portraitView.listener.seekTo(seekBar.getProgress());
		}
		portraitView.progressBar.setProgress(seekBar.getProgress());
		portraitView.scheduleHide();
	}
}
