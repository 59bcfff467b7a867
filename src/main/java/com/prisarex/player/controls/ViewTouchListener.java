/*
 * Passes touches on the player's touch surface to the owner's gesture detector. When the finger
 * lifts after an adjustment, it hides the volume and brightness labels.
 */
package com.prisarex.player.controls;

import android.view.MotionEvent;
import android.view.View;

class ViewTouchListener implements View.OnTouchListener {
    final PlayerControlView2 owner;

    ViewTouchListener(PlayerControlView2 playerControlView2) {
        owner = playerControlView2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false while locked skips gesture handling and lets the view's normal click
        // handling run, so a tap reaches the locked branch of ControlClickListener3.
        if (owner.locked) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // adjusting is not cleared here. The click that follows clears it in
                // ControlClickListener3, so that tap does not toggle the bars.
                if (owner.adjusting) {
                    if (owner.volumeText.getVisibility() == View.VISIBLE) {
                        owner.volumeText.setVisibility(View.GONE);
                    }
                    if (owner.brightnessText.getVisibility() == View.VISIBLE) {
                        owner.brightnessText.setVisibility(View.GONE);
                    }
                }
                break;
        }
        return owner.gestureDetector.onTouchEvent(event);
    }
}
