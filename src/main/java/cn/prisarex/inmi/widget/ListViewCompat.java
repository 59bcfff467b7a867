/*
 * Forwards touch events to a SlideView child as well as to normal ListView handling. A down event
 * picks the child under the finger, and each later event is passed to that child's
 * handleTouchEvent before the list handles it. collapseItem closes a visible child chosen by its
 * index.
 */
package cn.prisarex.inmi.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A {@link ListView} whose children are {@link SlideView}s.
 */
public class ListViewCompat extends ListView {
    /**
     * The last child hit by a down event. It keeps this value between gestures and is replaced
     * only when a down event lands on a child.
     */
    private SlideView closeItem;

    public ListViewCompat(Context context) {
        super(context);
    }
    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ListViewCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The index counts visible children, not adapter positions. A missing child is ignored, and a
     * child that is not a SlideView only prints the cast failure.
     */
    public void collapseItem(int index) {
        View child = getChildAt(index);
        if (child != null) {
            try {
                ((SlideView)child).collapse();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards touch events to the item that was hit on the last ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x, y;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = (int) ev.getX();
                y = (int) ev.getY();
                // When the point is over no item this returns INVALID_POSITION, and the stored
                // item stays as it was.
                int position = pointToPosition(x, y);
                int itemCount = getChildCount() ;
                Rect r = new Rect();
                if (position != INVALID_POSITION) {
                    for (int i = 0; i < itemCount; i++) {
                        View item = getChildAt(i);
                        item.getHitRect(r);
                        if (r.contains(x, y)) {
                            closeItem = (SlideView) item;
                            break;
                        }
                    }
                }
        }
        // The item sees the event first, and the list's own result is returned.
        if (closeItem != null)
            closeItem.handleTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
