/*
 * Feeds touches on the player surface to the PlayerControlView's gesture detector, except while
 * the controls are locked or playerState is 1; in those cases it returns false and the touch is
 * not consumed. On a finger lift while adjusting is set, it first hides the volume and brightness
 * readouts.
 */
package com.prisarex.player.controls;

import android.view.MotionEvent;
import android.view.View;

class ControlTouchListener implements View.OnTouchListener {
    final PlayerControlView player;

    ControlTouchListener(PlayerControlView player) {
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean with = false;
        // Returning false lets the view's own touch handling, including its click listener,
        // process the event.
        if (!player.lockEnabled && player.playerState != 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (player.adjusting) {
                        if (player.volumeText.getVisibility() == View.VISIBLE) {
                            player.volumeText.setVisibility(View.GONE);
                        }

                        if (player.brightnessText.getVisibility() == View.VISIBLE) {
                            player.brightnessText.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    break;
            }
            // The result is whether the gesture detector handled the event; ACTION_UP still
            // reaches the detector after the readouts are hidden.
            with = player.gestureDetector.onTouchEvent(event);
        }
        return with;
    }
}
