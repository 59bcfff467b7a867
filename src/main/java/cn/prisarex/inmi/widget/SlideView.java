package cn.prisarex.inmi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A list row that slides to the left to uncover buttons behind its right edge. In the layout its
 * first child is the row itself (as wide as the SlideView) and its second child the buttons, laid
 * out just right of it. ListViewCompat hands it the touch events (handleTouchEvent): a sideways
 * drag moves the row, and on lifting the finger it opens fully when dragged over half the buttons'
 * width, or closes. collapse() closes it.
 */
public class SlideView extends FrameLayout {

    /** Duration of the settling scroll, in milliseconds. */
    private static final int SETTLE_DURATION = 200;

    private final Scroller scroller;
    private int lastX;
    private int lastY;

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    /** Width of the buttons behind the row, which is also the furthest the row slides. */
    private int holderWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        if (getChildCount() > 0) {
            getChildAt(0).layout(0, 0, width, height);
        }
        if (getChildCount() > 1) {
            View holder = getChildAt(1);
            holder.layout(width, 0, width + holder.getMeasuredWidth(), height);
        }
    }

    /** Slides the row back over the buttons. */
    public void collapse() {
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }

    /** Moves the row with a sideways drag and settles it open or closed when the finger lifts. */
    public void handleTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                // Only a drag more sideways than up or down moves the row.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    int newScrollX = getScrollX() - deltaX;
                    newScrollX = Math.max(0, Math.min(newScrollX, holderWidth()));
                    scrollTo(newScrollX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                smoothScrollTo(getScrollX() * 2 > holderWidth() ? holderWidth() : 0);
                break;
        }
        lastX = x;
        lastY = y;
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        scroller.startScroll(scrollX, 0, destX - scrollX, 0, SETTLE_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
