/*
 * Lets one hosted fragment catch hardware key events before the activity's default handling. A
 * fragment registers a KeyEvent.Callback through the host interface. Each key hook offers the
 * event to that callback first and calls the superclass only when no callback is set or it returns
 * false.
 */
package cn.prisarex.inmi.activity;

import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.prisarex.inmi.fragment.KeyEventFragment;

/**
 * Activity that forwards raw key events to a callback registered by a hosted fragment
 * before falling back to the default handling.
 */
public class FragmentKeyEventActivity extends FragmentActivity implements KeyEventFragment.KeyCallbackHost {

    /**
     * Single slot: a new registration replaces the previous callback.
     */
    private KeyEvent.Callback focusedCallback;

    @Override
    public void addKeyCallback(KeyEvent.Callback callback) {
        focusedCallback = callback;
    }

    @Override
    public void removeKeyCallback(KeyEvent.Callback callback) {
        // Clears the slot whichever callback is passed in.
        focusedCallback = null;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (focusedCallback != null && focusedCallback.onKeyLongPress(keyCode, event)) {
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        if (focusedCallback != null && focusedCallback.onKeyMultiple(keyCode, repeatCount, event)) {
            return true;
        }
        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (focusedCallback != null && focusedCallback.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (focusedCallback != null && focusedCallback.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch events are not offered to the key callback.
        return super.dispatchTouchEvent(ev);
    }
}
