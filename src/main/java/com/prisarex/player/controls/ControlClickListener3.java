/*
 * Routes clicks from the landscape player's buttons and its full-screen touch surface by view id.
 * Each click either goes to the owner's listener or changes which overlay panels of
 * PlayerControlView2 are shown. The listener reads and writes the owner's package-private views
 * and flags (locked, adjusting, playState, errorState) directly, so it can only run after bindHost
 * has inflated those views. Most branches end with resetHideTimer, which keeps the controls up for
 * another five seconds. Other classes call performClick on the touch view to reuse the bar
 * toggling in this listener.
 */
package com.prisarex.player.controls;

import android.view.View;

import cn.prisarex.inmi.R;

class ControlClickListener3 implements View.OnClickListener {

    final PlayerControlView2 owner;

    ControlClickListener3(PlayerControlView2 playerControlView2) {
        owner = playerControlView2;
    }

    @Override
    public void onClick(View v) {
        // One instance is registered on the back, play, status, source, definition and touch
        // views, so the view id alone picks the branch.
        switch (v.getId()) {
            case R.id.palyer_back_button:
                if (owner.listener != null) {
                    owner.listener.onBack();
                }
                break;
            case R.id.player_select_source:
                // Simulating a tap runs the player_touch_view case below first, with all of its
                // lock and state checks, before the source panel and its dim layer are opened.
                owner.touchView.performClick();
                owner.matteRight.setVisibility(View.VISIBLE);
                owner.sourceLayout.setVisibility(View.VISIBLE);
                owner.resetHideTimer();
                break;
            case R.id.player_definition_button:
                // hasDefinitions is set by setDefinitions. With no definitions the click is
                // swallowed and the hide timer is not restarted.
                if (!owner.hasDefinitions) {
                    //清晰度不够，禁用点击功能
                } else {
                    owner.touchView.performClick();
                    owner.matteRight.setVisibility(View.VISIBLE);
                    owner.definitionLayout.setVisibility(View.VISIBLE);
                    owner.resetHideTimer();
                }
                break;
            case R.id.player_touch_view:

                // Taps only act while errorState is 0, 2 or 5; both halves of the test admit 5.
                // With errorState 1 or 3, for example, a tap on the surface does nothing.
                if ((owner.errorState == 0 || owner.errorState == 5) || (owner.errorState == 2 || owner.errorState == 5)) {
                    // Taps are also ignored in play states other than 3 and 5. For example, during
                    // state 0 the bars cannot be toggled.
                    if (owner.playState == 3 || owner.playState == 5) {
                        // While locked, a tap only brings back a hidden lock box, and
                        // HideDelayThread hides it again about 2.5 seconds later. The return keeps
                        // the bars from toggling while locked.
                        if (owner.locked) {
                            if (owner.lockCheckBox.getVisibility() == View.GONE) {

                                owner.lockCheckBox.setVisibility(View.VISIBLE);
                                owner.new HideDelayThread().start();

                            }
                            return;
                        }
                        // When adjusting is set, this tap only clears the flag and returns, so the
                        // same touch does not also toggle the bars.
                        if (owner.adjusting) {
                            owner.adjusting = false;
                            return;
                        }
                        // An open source or definition panel is closed first. The bars keep their
                        // state until the next tap.
                        if (owner.matteRight.getVisibility() == View.VISIBLE) {
                            //关闭播放源和清晰度选择
                            owner.matteRight.setVisibility(View.GONE);
                            owner.sourceLayout.setVisibility(View.GONE);
                            owner.definitionLayout.setVisibility(View.GONE);
                            return;
                        }
                        // bottomBar visibility decides the direction of the toggle. Here the title
                        // and bottom bars become INVISIBLE, keeping their layout space, and the
                        // thin progressBar takes their place.
                        if (owner.bottomBar.getVisibility() == View.VISIBLE) {
                            owner.titleBar.setVisibility(View.INVISIBLE);
                            owner.bottomBar.setVisibility(View.INVISIBLE);
                            owner.progressBar.setVisibility(View.VISIBLE);
                            owner.controlBarLayout.setVisibility(View.INVISIBLE);


                            owner.definitionLayout.setVisibility(View.GONE);
                            owner.sourceLayout.setVisibility(View.GONE);

                            //matte
                            owner.matte.setVisibility(View.GONE);

                            owner.rightLayout.setVisibility(View.GONE);
                            if (owner.playState == 4) {
                                owner.statusView.setVisibility(View.VISIBLE);
                            }
                            owner.lockCheckBox.setVisibility(View.GONE);
                        } else {
                            // Showing the bars hides the thin progressBar and restarts the
                            // five-second timer, whose task later hides them again through
                            // HideControlsRunnable2.
                            owner.titleBar.setVisibility(View.VISIBLE);
                            owner.bottomBar.setVisibility(View.VISIBLE);
                            owner.progressBar.setVisibility(View.GONE);
                            owner.controlBarLayout.setVisibility(View.VISIBLE);
                            owner.matte.setVisibility(View.VISIBLE);
                            owner.rightLayout.setVisibility(View.VISIBLE);
                            if (owner.playState == 4) {
                                owner.statusView.setVisibility(View.GONE);
                            }
                            owner.lockCheckBox.setVisibility(View.VISIBLE);
                            owner.resetHideTimer();
                        }
                    }

                }
                break;
            // The play button and the centre status icon both toggle playback through the same
            // listener call.
            case R.id.player_play_button:
                if (owner.listener != null) {
                    owner.listener.onPlayToggle();
                }
                owner.resetHideTimer();
                break;
            case R.id.player_status:
                if (owner.listener != null) {
                    owner.listener.onPlayToggle();
                }
                owner.resetHideTimer();
                break;
        }
    }
}
