/*
 * Acts only when a drag on the seek bar ends; the start and progress callbacks are empty.
 */
package com.prisarex.player.controls;

import android.widget.SeekBar;

class SeekBarListener3 implements SeekBar.OnSeekBarChangeListener {

	final PlayerControlView owner;

	SeekBarListener3(PlayerControlView owner) {
		this.owner = owner;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		owner.hideErrorScreen();
		owner.setLoading(true);
		// The error screen is cleared and the spinner shown first. The seek is forwarded only when
		// a listener is set, then the thin bar is synced and the hide timer restarted.
		if (owner.listener != null) {
			owner.listener.onSeekTo(seekBar.getProgress());
		}
		owner.progressBar.setProgress(seekBar.getProgress());
		owner.resetHideTimer();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}
}
