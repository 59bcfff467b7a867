// A stand-in for the cn.trinea AutoScrollViewPager library (not served by any registry), written here.
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that moves on to the next page by itself every {@link #setInterval interval} ms.
 * Scrolling starts when the pager is attached to a window and again each time that window is
 * shown; it stops when the pager is detached or {@link #stopAutoScroll()} is called (e.g. from
 * onPause).
 */
public class AutoScrollViewPager extends ViewPager {

    /** Told each time the pager has moved on to the next page by itself. */
    public interface OnAutoScrollListener {
        void onAutoScrolled();
    }

    /** Allowance for the smooth scroll itself (ViewPager settles in at most 600 ms). */
    private static final long SETTLE_MS = 600;
    public static final long DEFAULT_INTERVAL = 1500;

    private long interval = DEFAULT_INTERVAL;
    private boolean cycle = true;
    private boolean stopScrollWhenTouch = true;
    private OnAutoScrollListener scrollerListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private boolean pausedByTouch;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            scrollOnce();
            handler.postDelayed(this, interval + SETTLE_MS);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Time between two automatic page moves, in ms. */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /** Whether to go back to the first page after the last one (otherwise it stays on the last). */
    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    /** Whether a touch pauses the automatic scrolling until the finger is lifted. */
    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void setScrollerListener(OnAutoScrollListener listener) {
        this.scrollerListener = listener;
    }

    /** Stops the automatic scrolling; it starts again the next time the window is shown. */
    public void stopAutoScroll() {
        running = false;
        pausedByTouch = false;
        handler.removeCallbacks(tick);
    }

    private void startAutoScroll() {
        handler.removeCallbacks(tick);
        running = true;
        handler.postDelayed(tick, interval);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= count) {
            if (!cycle) {
                return;
            }
            next = 0;
        }
        setCurrentItem(next, true);
        if (scrollerListener != null) {
            scrollerListener.onAutoScrolled();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN && running) {
                stopAutoScroll();
                pausedByTouch = true;
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pausedByTouch) {
                pausedByTouch = false;
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
