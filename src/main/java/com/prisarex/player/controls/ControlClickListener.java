/*
 * Routes clicks on the landscape player's controls to the host listener and toggles which overlay
 * views are visible. Each case reads or changes fields of the shared LandscapeControlView, so this
 * listener and the other landscape listeners see the same lock, adjusting and panel state.
 * Playback buttons forward to the listener only when it is non-null, and most cases then call
 * scheduleAutoHide. The fullscreen, status and back cases skip that call.
 */
package com.prisarex.player.controls;

import android.view.View;

import cn.prisarex.inmi.R;

class ControlClickListener implements View.OnClickListener {
	final LandscapeControlView playerView;

	ControlClickListener(LandscapeControlView playerView) {
		this.playerView = playerView;
	}

	@Override
	public void onClick(View v) {
		// The switch is keyed on view ids, so one instance can serve every control it is
		// registered on. Any id not listed here is ignored.
		switch (v.getId()) {
		case R.id.player_play_portrait_button:
			if (playerView.listener != null) {
				playerView.listener.togglePlay();
			}
			playerView.scheduleAutoHide();
			break;
		case R.id.player_fullscreen_button:
			if (playerView.listener != null) {
				playerView.listener.toggleFullscreen();
			}
			break;
		case R.id.player_next_button:
			if (playerView.listener != null) {
				playerView.listener.playNext();
			}
			playerView.scheduleAutoHide();
			break;
		case R.id.player_play_button:
			if (playerView.listener != null) {
				playerView.listener.togglePlay();
			}
			playerView.scheduleAutoHide();
			break;
		case R.id.player_preview_button:
			if (playerView.listener != null) {
				playerView.listener.preview();
			}
			playerView.scheduleAutoHide();
			break;
		// A tap on the video surface moves through overlay states. When locked, only lockCheck can
		// appear. Otherwise a tap that ends an adjustment is consumed, then an open side panel is
		// closed, then visible bars are hidden, and only after that are the bars shown.
		case R.id.player_touch_view:
			if (playerView.locked) {
				if (playerView.lockCheck.getVisibility() == View.GONE) {
					playerView.lockCheck.setVisibility(View.VISIBLE);
					// This starts the delay that HidePanelTask, which is built around a
					// DelayThread, uses to hide lockCheck again if the view is still locked.
					playerView.new DelayThread().start();
				}
			} else {
				// PlayerTouchListener hides the volume and brightness text on release but leaves
				// this flag set. Clearing it here keeps the tap that ends a swipe from also
				// toggling the bars.
				if (playerView.adjusting) {
					playerView.adjusting = false;
				} else {
					// When a side panel is open, the first tap closes only the panel and leaves
					// the bars as they are.
					if (playerView.matteRight.getVisibility() == View.VISIBLE) {
						playerView.matteRight.setVisibility(View.GONE);
						playerView.sourceLayout.setVisibility(View.GONE);
						playerView.seriesLayout.setVisibility(View.GONE);
						playerView.definitionLayout.setVisibility(View.GONE);
					} else if (playerView.titleBar.getVisibility() == View.VISIBLE) {
						playerView.titleBar.setVisibility(View.INVISIBLE);
						playerView.bottomBar.setVisibility(View.INVISIBLE);
						playerView.progressBar.setVisibility(View.VISIBLE);
						playerView.controlBar.setVisibility(View.INVISIBLE);
						playerView.definitionLayout.setVisibility(View.GONE);
						playerView.seriesLayout.setVisibility(View.GONE);
						playerView.sourceLayout.setVisibility(View.GONE);
						playerView.matte.setVisibility(View.GONE);
						playerView.rightLayout.setVisibility(View.GONE);
						// Status 4 is the value PortraitPlayerView treats as paused. The status
						// image is shown only while the bars are hidden, so the two never overlap.
						if (playerView.playStatus == 4) {
							playerView.statusImage
									.setVisibility(View.VISIBLE);
						}
						playerView.lockCheck.setVisibility(View.GONE);
					} else {
						// In screen mode 1 only the title and bottom bars come back. The control
						// bar, right layout and lock toggle stay hidden, and PlayerTouchListener
						// also ignores gestures in this mode.
						if (playerView.screenMode == 1) {
							playerView.controlBar.setVisibility(View.GONE);
							playerView.rightLayout.setVisibility(View.GONE);
							playerView.lockCheck.setVisibility(View.GONE);
							playerView.titleBar.setVisibility(View.VISIBLE);
							playerView.bottomBar.setVisibility(View.VISIBLE);
							playerView.matte.setVisibility(View.VISIBLE);
							if (playerView.playStatus == 4) {
								playerView.statusImage.setVisibility(View.GONE);
							}
							playerView.progressBar.setVisibility(View.GONE);
						} else {
							playerView.titleBar.setVisibility(View.VISIBLE);
							playerView.bottomBar.setVisibility(View.VISIBLE);
							playerView.controlBar.setVisibility(View.VISIBLE);
							playerView.matte.setVisibility(View.VISIBLE);
							playerView.rightLayout.setVisibility(View.VISIBLE);
							if (playerView.playStatus == 4) {
								playerView.statusImage.setVisibility(View.GONE);
							}
							playerView.lockCheck.setVisibility(View.VISIBLE);
							playerView.progressBar.setVisibility(View.GONE);
						}

						// The auto-hide is armed only when the bars are being shown, not when they
						// are hidden or a panel is closed.
						playerView.scheduleAutoHide();
					}
				}
			}
			break;
		case R.id.player_definition_button:
			if (playerView.hasDefinitions) {
				// performClick runs the touch-view case above synchronously. If the bars are
				// visible this hides them, so for example a tap on definition leaves only the
				// matte and the list on screen. The next surface tap then closes the panel.
				playerView.touchView.performClick();
				playerView.matteRight.setVisibility(View.VISIBLE);
				playerView.definitionLayout.setVisibility(View.VISIBLE);
				playerView.definitionList.setVisibility(View.VISIBLE);
				playerView.scheduleAutoHide();
			}
			break;
		case R.id.player_select_series:
			playerView.touchView.performClick();
			playerView.matteRight.setVisibility(View.VISIBLE);
			playerView.seriesLayout.setVisibility(View.VISIBLE);
			playerView.seriesList.setVisibility(View.VISIBLE);
			playerView.scheduleAutoHide();
			break;
		case R.id.player_select_source:
			playerView.touchView.performClick();
			playerView.matteRight.setVisibility(View.VISIBLE);
			playerView.sourceLayout.setVisibility(View.VISIBLE);
			playerView.sourceList.setVisibility(View.VISIBLE);
			playerView.scheduleAutoHide();
			break;
		// The status image toggles play without rearming the auto-hide, since it is only visible
		// while the bars are hidden.
		case R.id.player_status:
			if (playerView.listener != null) {
				playerView.listener.togglePlay();
			}
			break;
		case R.id.palyer_back_button:
			if (playerView.listener != null) {
				playerView.listener.goBack();
			}
			break;
		}
	}
}
