/*
 * Hides the soft keyboard for the activity's web view when a touch begins, leaving later touch
 * events to the view.
 */
package cn.prisarex.inmi.videobrowser;

import android.view.MotionEvent;
import android.view.View;

import cn.prisarex.inmi.util.UiHelper;

class VideoTouchListener implements View.OnTouchListener {

    final WebVideoActivity activity;

    VideoTouchListener(WebVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Consumes the press only when hideSoftInput returns true; otherwise the web view
            // handles it as usual.
            return UiHelper.hideSoftInput(activity.getBaseContext(), activity.webView);
        }
        return false;
    }
}
