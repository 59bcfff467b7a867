/*
 * Routes every touch on a view to the horizontal list's gesture detector.
 */
package cn.prisarex.inmi.widget;

import android.view.MotionEvent;
import android.view.View;

class HorizontalListTouchListener implements View.OnTouchListener {
    final HorizontalListView owner;

    HorizontalListTouchListener(HorizontalListView owner) {this.owner = owner;}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's result tells the framework whether the event was consumed.
        return owner.gestureDetector.onTouchEvent(event);
    }
}
