package cn.prisarex.inmi.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its adapter's rows out from left to right and scrolls sideways. Only the rows
 * that can be seen are attached; rows scrolled out are kept and handed back to the adapter as
 * convert views. Drags and flings go through gestureDetector (fed by HorizontalListTouchListener);
 * a tap on a row calls the item click listener, a long press the long click listener.
 * <p>
 * currentX is the scroll position shown now and nextX the one the next layout moves to; every
 * scroll only changes nextX and asks for a layout. While a fling runs, each layout posts the next
 * one (layoutRunnable), and layoutPending says one is already posted.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /** Adapter position of the leftmost attached row minus 1, and of the rightmost plus 1. */
    private int leftIndex = -1;
    private int rightIndex = 0;
    private int currentX;
    private int nextX;
    /** Largest scroll position, known once the last row has been laid out. */
    private int maxX = Integer.MAX_VALUE;
    /** Left edge of the leftmost attached row, relative to currentX. */
    private int displayOffset = 0;
    private Scroller scroller;
    private final Queue<View> recycledViews = new LinkedList<View>();

    /** Set by HorizontalListDataObserver when the adapter's data changed; read by onLayout. */
    boolean dataChanged = false;
    /** True while a layout for a running fling is posted and not yet done. */
    boolean layoutPending = false;
    GestureDetector gestureDetector;

    private final DataSetObserver dataObserver = new HorizontalListDataObserver(this);
    private final Runnable layoutRunnable = new HorizontalListLayoutRunnable(this);

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private OnItemSelectedListener itemSelectedListener;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        setOnTouchListener(new HorizontalListTouchListener(this));
    }

    private void initView() {
        leftIndex = -1;
        rightIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
    }

    /** Back to the first row: scroll position 0 and no row attached; a layout is requested. */
    void reset() {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    /** Forgets the rows kept for reuse, which no longer fit data that was invalidated. */
    void clear() {
        recycledViews.clear();
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        clear();
        reset();
    }

    @Override
    public View getSelectedView() {
        // No row is ever selected in this list.
        return null;
    }

    /** Scrolls so that the row at this position is the first shown (rows of equal width assumed). */
    @Override
    public void setSelection(int position) {
        if (getChildCount() > 0) {
            View first = getChildAt(0);
            smoothScrollTo(position * first.getWidth());
        }
    }

    /** Scrolls smoothly to the scroll position x (in pixels from the first row's left edge). */
    private void smoothScrollTo(int x) {
        scroller.startScroll(nextX, 0, x - nextX, 0);
        requestLayout();
    }

    private void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        // A row keeps a width or height its layout params give; otherwise it may take up to the
        // list's width and, when it matches the parent, exactly the list's height.
        int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
        int heightSpec;
        if (params.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        } else if (params.height == LayoutParams.MATCH_PARENT) {
            heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST);
        }
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This pass is the layout a posted runnable asked for, or makes it unneeded.
        layoutPending = false;
        if (adapter == null) {
            return;
        }

        if (dataChanged) {
            // Rebuilds every row at the same scroll position.
            int oldCurrentX = currentX;
            initView();
            removeAllViewsInLayout();
            nextX = oldCurrentX;
            dataChanged = false;
        }

        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }

        int dx = currentX - nextX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;

        if (!scroller.isFinished() && !layoutPending) {
            layoutPending = true;
            post(layoutRunnable);
        }
    }

    private void fillList(int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);

        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        while (rightEdge + dx < getWidth() && rightIndex < adapter.getCount()) {
            View child = adapter.getView(rightIndex, recycledViews.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightIndex == adapter.getCount() - 1) {
                // The last row is in: the scroll may go no further than its right edge.
                maxX = Math.max(0, currentX + rightEdge - getWidth());
            }
            rightIndex++;
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        while (leftEdge + dx > 0 && leftIndex >= 0) {
            View child = adapter.getView(leftIndex, recycledViews.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            recycledViews.offer(child);
            removeViewInLayout(child);
            leftIndex++;
            child = getChildAt(0);
        }

        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycledViews.offer(child);
            removeViewInLayout(child);
            rightIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    /** Index of the attached child under the point, or -1. */
    private int childIndexAt(float x, float y) {
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops a running fling where it is.
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
            requestLayout();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            nextX += (int) distanceX;
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            int i = childIndexAt(e.getX(), e.getY());
            if (i >= 0) {
                View child = getChildAt(i);
                int position = leftIndex + 1 + i;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(HorizontalListView.this, child, position,
                            adapter.getItemId(position));
                }
                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(HorizontalListView.this, child, position,
                            adapter.getItemId(position));
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            int i = childIndexAt(e.getX(), e.getY());
            if (i >= 0 && itemLongClickListener != null) {
                int position = leftIndex + 1 + i;
                itemLongClickListener.onItemLongClick(HorizontalListView.this, getChildAt(i), position,
                        adapter.getItemId(position));
            }
        }
    }
}
