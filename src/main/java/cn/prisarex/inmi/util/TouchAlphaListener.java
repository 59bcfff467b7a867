/*
 * Gives a view press feedback by dimming it to 70% opacity on touch down. Full opacity comes back
 * on move, up, cancel or outside events. Instances can only be obtained through create().
 */
package cn.prisarex.inmi.util;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import org.common.android.util.DebugConfig;

public class TouchAlphaListener implements View.OnTouchListener {

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.7f);
                break;
            // Any move restores full opacity, so the dimming lasts only until the finger moves.
            case MotionEvent.ACTION_MOVE:
                v.setAlpha(1.0f);
                DebugConfig.debug("ACTION_MOVE");
                break;
            case MotionEvent.ACTION_UP:
                v.setAlpha(1.0f);
                DebugConfig.debug("ACTION_UP");
                break;
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1.0f);
                DebugConfig.debug("ACTION_CANCEL");
                break;
            case MotionEvent.ACTION_OUTSIDE:
                v.setAlpha(1.0f);
                DebugConfig.debug("ACTION_OUTSIDE");
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }

    public static TouchAlphaListener create() {
        return new TouchAlphaListener();
    }

    private TouchAlphaListener() {

    }

}
