/*
 * Wraps a DragTopLayout as the refreshable view of a vertical pull-to-refresh container. A pull
 * from the top is allowed only while the drag panel is EXPANDED. A pull from the bottom is allowed
 * only once an AbsListView has been attached through setAbsListView and its last item is fully on
 * screen.
 */
package github.chenupt.dragtoplayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshTopLayout extends PullToRefreshBase {

    /**
     * Null until setAbsListView is called, and while null isReadyForPullEnd returns false.
     */
    private AbsListView listView;

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createDragTopLayout(context, attrs);
    }

    public PullToRefreshTopLayout(Context context) {
        super(context);

    }

    public PullToRefreshTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected void onFinishInflate() {
        // The DragTopLayout is built in code by createDragTopLayout, so the framework does not
        // call its onFinishInflate; this forwards it once this layout has inflated.
        super.onFinishInflate();
        ((DragTopLayout)getRefreshableView()).onFinishInflate();
    }

    /**
     * Factory for the refreshable view that subclasses can override to supply their own
     * DragTopLayout.
     */
    protected DragTopLayout createDragTopLayout(Context context,
            AttributeSet attrs) {
        return new DragTopLayout(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return ((DragTopLayout)getRefreshableView()).getState() == DragTopLayout.PanelState.EXPANDED;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        if (listView != null) {
            return isLastItemVisible();
        }
        return false;
    }

    private boolean isLastItemVisible() {

        final Adapter adapter = listView.getAdapter();

        // A missing adapter or one with no items counts as already at the end, so a pull from the
        // bottom is allowed.
        if (null == adapter || adapter.isEmpty()) {
            return true;

        } else {
            final int lastItemPosition = listView.getCount() - 1;
            final int lastVisiblePosition = listView
                    .getLastVisiblePosition();


            // Near the end means the last visible row is the last item or the one before it: with
            // 20 items lastItemPosition is 19, so a lastVisiblePosition of 18 passes.
            if (lastVisiblePosition >= lastItemPosition - 1) {

                // Converts the adapter position to a child index: with first visible 12 and last
                // visible 18, the child is at index 6.
                final int childIndex = lastVisiblePosition
                        - listView.getFirstVisiblePosition();

                final View lastVisibleChild = listView.getChildAt(childIndex);

                if (lastVisibleChild != null) {
                    // Ready only if that child's bottom edge does not pass the list's bottom; a
                    // missing child falls through to false.
                    return lastVisibleChild.getBottom() <= listView
                            .getBottom();
                }
            }
        }

        return false;
    }

    public void setAbsListView(AbsListView listView){
        this.listView = listView;
    }



}
