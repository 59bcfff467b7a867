/*
 * Routes taps on the full-screen player's buttons and touch surface to the PlayerControlView
 * passed in at construction. Most buttons forward to the view's listener callback when one is set.
 * Picker buttons open a side panel next to the right matte. Taps on the touch view toggle which
 * overlays are shown. Every branch reads and writes the player's fields directly, so those views
 * must exist before any click arrives. Calls to resetHideTimer restart the player's auto-hide
 * countdown; the back, web page, remote control, fullscreen and status branches leave that
 * countdown untouched.
 */
package com.prisarex.player.controls;

import android.view.View;

import cn.prisarex.inmi.R;

class ControlClickListener2 implements View.OnClickListener {
    final PlayerControlView player;

    ControlClickListener2(PlayerControlView player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        // Dispatch on the clicked view's id; ids not listed fall to default and do nothing.
        switch (view.getId()) {
            case R.id.palyer_back_button:
                // The listener may be null, so each callback is guarded and the callback part of
                // the click is then skipped.
                if (player.listener != null) {
                    player.listener.onBack();
                }
                break;
            case R.id.player_next_button:
                if (player.listener != null) {
                    player.listener.onNextEpisode();
                }
                player.resetHideTimer();
                break;
            case R.id.player_webview_button:
                if (player.listener != null) {
                    player.listener.onOpenWebPage();
                }
                break;
            case R.id.player_remote_control_button:
                if (player.listener != null) {
                    player.listener.onRemoteControl();
                }
                break;
            case R.id.player_fullscreen_button:
                if (player.listener != null) {
                    player.listener.onToggleFullscreen();
                }
                break;
            // Tapping the status view and the play buttons both call onPlayToggle, but only the
            // play buttons restart the hide timer.
            case R.id.player_status:
                if (player.listener != null) {
                    player.listener.onPlayToggle();
                }
                break;
            case R.id.player_play_button:
            // Landscape and portrait play buttons share this branch.
            case R.id.player_play_portrait_button:
                if (player.listener != null) {
                    player.listener.onPlayToggle();
                }
                player.resetHideTimer();
                break;
            // This button reports onSourceChanged to the listener and then restarts the hide
            // timer.
            case R.id.player_danmaku_button:
                if (player.listener != null) {
                    player.listener.onSourceChanged();
                }
                player.resetHideTimer();
                break;
            case R.id.player_preview_button:
                if (player.listener != null) {
                    player.listener.onPreviousEpisode();
                }
                player.resetHideTimer();
                break;
            case R.id.player_select_series:
                // performClick first runs whatever click handler the touch view has. The series
                // panel, its grid and its title are then shown beside the right matte.
                player.touchView.performClick();
                player.matteRightView.setVisibility(View.VISIBLE);
                player.seriesLayout.setVisibility(View.VISIBLE);
                player.seriesGridView.setVisibility(View.VISIBLE);
                player.seriesTitle.setVisibility(View.VISIBLE);
                // When danmakuEnabled is set, the danmaku panel is hidden so it does not share the
                // right side with the opened panel.
                if (player.danmakuEnabled) {
                    player.danmakuLayout.setVisibility(View.GONE);
                }
                player.resetHideTimer();
                break;
            case R.id.player_select_source:
                player.touchView.performClick();
                player.matteRightView.setVisibility(View.VISIBLE);
                player.sourceLayout.setVisibility(View.VISIBLE);
                player.sourceListView.setVisibility(View.VISIBLE);
                player.sourceTitle.setVisibility(View.VISIBLE);
                if (player.danmakuEnabled) {
                    player.danmakuLayout.setVisibility(View.GONE);
                }
                player.resetHideTimer();
                break;
            // Without definitions the tap does nothing at all, not even a timer reset.
            case R.id.player_definition_button:
                // has definitions
                if (player.hasDefinitions) {
                    player.touchView.performClick();
                    player.matteRightView.setVisibility(View.VISIBLE);
                    player.definitionLayout.setVisibility(View.VISIBLE);
                    player.definitionListView.setVisibility(View.VISIBLE);
                    player.definitionTitle.setVisibility(View.VISIBLE);
                    if (player.danmakuEnabled) {
                        player.danmakuLayout.setVisibility(View.GONE);
                    }
                    player.resetHideTimer();
                }
                break;
            // Touch-surface taps are handled in priority order, and each earlier case ends the
            // branch: the lock, the adjusting flag, an open side panel, and finally the bars
            // toggle.
            case R.id.player_touch_view:
                // Nothing happens while canShowControls returns false.
                if (player.canShowControls()) {
                    // While locked, a tap only brings back a hidden lock checkbox and starts a
                    // DelayedUiThread; the bars never toggle.
                    if (player.lockEnabled) {
                        if (player.lockCheckBox.getVisibility() == View.GONE) {
                            player.lockCheckBox.setVisibility(View.VISIBLE);
                            player.new DelayedUiThread().start();
                        }
                        break;
                    }
                    // The adjusting flag is consumed here, so the first tap after it is set only
                    // clears it and does not toggle the controls.
                    if (player.adjusting) {
                        player.adjusting = false;
                        break;
                    }
                    // An open side panel is closed first, and the bars stay as they were.
                    if (player.matteRightView.getVisibility() == View.VISIBLE) {
                        player.matteRightView.setVisibility(View.GONE);
                        player.sourceLayout.setVisibility(View.GONE);
                        player.seriesLayout.setVisibility(View.GONE);
                        player.definitionLayout.setVisibility(View.GONE);
                        player.hideDanmaku();
                        break;
                    }
                    // With the bars visible, they are hidden along with every panel and the thin
                    // progress bar is shown instead, mirroring the timed hide in
                    // HideControlsRunnable.
                    if (player.bottomBar.getVisibility() == View.VISIBLE) {
                        player.titleBar.setVisibility(View.GONE);
                        player.bottomBar.setVisibility(View.GONE);
                        player.controlBarLayout.setVisibility(View.GONE);
                        player.definitionLayout.setVisibility(View.GONE);
                        player.seriesLayout.setVisibility(View.GONE);
                        player.sourceLayout.setVisibility(View.GONE);
                        player.matteView.setVisibility(View.GONE);
                        player.rightLayout.setVisibility(View.GONE);
                        // The status view reappears only when playbackState is 4.
                        if (player.playbackState == 4) {
                            player.statusView.setVisibility(View.VISIBLE);
                        }
                        player.lockCheckBox.setVisibility(View.GONE);
                        player.progressBar.setVisibility(View.VISIBLE);
                        // The danmaku panel and right matte are shown only when danmaku is
                        // enabled, playerState is 2 and the danmaku list has an adapter with at
                        // least one item. A null adapter or a zero count hides the panel.
                        if (!player.danmakuEnabled || player.playerState != 2 ||
                                player.danmakuListView.getAdapter() == null || player.danmakuListView.getAdapter().getCount() <= 0) {
                            player.danmakuLayout.setVisibility(View.GONE);
                        } else {
                            player.danmakuLayout.setVisibility(View.VISIBLE);
                            player.matteRightView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // When playerState is 1, only the title bar, bottom bar and matte come
                        // back; the control bar, right layout and lock checkbox stay hidden.
                        if (player.playerState == 1) {
                            player.controlBarLayout.setVisibility(View.GONE);
                            player.rightLayout.setVisibility(View.GONE);
                            player.lockCheckBox.setVisibility(View.GONE);
                            player.titleBar.setVisibility(View.VISIBLE);
                            player.bottomBar.setVisibility(View.VISIBLE);
                            player.matteView.setVisibility(View.VISIBLE);
                            if (player.playbackState == 4) {
                                player.statusView.setVisibility(View.GONE);
                            }
                            player.progressBar.setVisibility(View.GONE);
                            player.hideDanmaku();
                        } else {
                            // In any other playerState, every bar, the right layout and the lock
                            // checkbox are shown.
                            player.titleBar.setVisibility(View.VISIBLE);
                            player.bottomBar.setVisibility(View.VISIBLE);
                            player.controlBarLayout.setVisibility(View.VISIBLE);
                            player.matteView.setVisibility(View.VISIBLE);
                            player.rightLayout.setVisibility(View.VISIBLE);
                            if (player.playbackState == 4) {
                                player.statusView.setVisibility(View.GONE);
                            }
                            player.lockCheckBox.setVisibility(View.VISIBLE);
                            player.progressBar.setVisibility(View.GONE);
                            player.hideDanmaku();
                        }
                        // Showing the bars in either mode restarts the hide timer, so they
                        // disappear again unless touched; hiding them does not restart it.
                        player.resetHideTimer();
                    }
                }
                break;
            default:
                break;
        }
    }
}
