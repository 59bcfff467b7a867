/*
 * Handles clicks in the portrait player. A tap on the surface toggles the title bar, bottom bar
 * and matte against the thin progress bar. Back and fullscreen are forwarded to the host listener
 * without touching the hide timer. Play and status toggle playback and then restart the
 * five-second hide through scheduleHide.
 */
package com.prisarex.player.controls;

import android.view.View;

import cn.prisarex.inmi.R;

class PortraitClickListener implements View.OnClickListener {
	final PortraitPlayerView portraitView;

	PortraitClickListener(PortraitPlayerView portraitView) {
		this.portraitView = portraitView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.player_touch_view:
			if (portraitView.titleBar.getVisibility() == View.VISIBLE) {
				portraitView.titleBar.setVisibility(View.INVISIBLE);
				portraitView.bottomBar.setVisibility(View.INVISIBLE);
				portraitView.progressBar.setVisibility(View.VISIBLE);
				portraitView.matte.setVisibility(View.INVISIBLE);
				// The paused icon (state 4) is shown only while the controls are hidden, which
				// matches the rule in showPaused.
				if (portraitView.state == 4) {
					portraitView.statusIcon.setVisibility(View.VISIBLE);
				}
			} else {
				portraitView.titleBar.setVisibility(View.VISIBLE);
				portraitView.bottomBar.setVisibility(View.VISIBLE);
				portraitView.progressBar.setVisibility(View.GONE);
				portraitView.matte.setVisibility(View.VISIBLE);
				if (portraitView.state == 4) {
					portraitView.statusIcon.setVisibility(View.GONE);
				}
				// The controls are only shown here, so the timer is restarted to hide them again
				// five seconds after this tap.
				portraitView.scheduleHide();
			}
			break;
		case R.id.palyer_back_button:
			if (portraitView.listener != null) {
				portraitView.listener.goBack();
			}
			break;
		case R.id.player_fullscreen_button:
			if (portraitView.listener != null) {
				portraitView.listener.toggleFullscreen();
			}
			break;
		case R.id.player_play_button:
			if (portraitView.listener != null) {
				portraitView.listener.togglePlay();
			}
			portraitView.scheduleHide();
			break;
		case R.id.player_status:
			if (portraitView.listener != null) {
				portraitView.listener.togglePlay();
			}
			portraitView.scheduleHide();
			break;
		}
	}
}
