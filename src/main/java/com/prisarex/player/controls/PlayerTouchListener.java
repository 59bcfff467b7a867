/*
 * Passes touches on the landscape surface to the gesture detector, unless the view is locked or in
 * screen mode 1. In those cases it returns false so the touch is not consumed. On release during
 * an adjustment it hides the volume and brightness readouts, but it leaves the adjusting flag for
 * the click handler to clear.
 */
package com.prisarex.player.controls;

import android.view.MotionEvent;
import android.view.View;

class PlayerTouchListener implements View.OnTouchListener {
	final LandscapeControlView playerView;

	PlayerTouchListener(LandscapeControlView playerView) {
		this.playerView = playerView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		if ((playerView.locked)
				|| playerView.screenMode == 1) {
			result = false;
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				if (playerView.adjusting) {
					if (playerView.volumeText.getVisibility() == View.VISIBLE) {
						playerView.volumeText.setVisibility(View.GONE);
					}
					if (playerView.brightnessText.getVisibility() == View.VISIBLE) {
						playerView.brightnessText.setVisibility(View.GONE);
					}
				}
				break;
			}
			// The action switch does not return early, so every event, including ACTION_UP, still
			// reaches the detector. The detector's return value decides whether the touch is
			// consumed.
			result = playerView.gestureDetector.onTouchEvent(event);
		}
		return result;
	}
}
