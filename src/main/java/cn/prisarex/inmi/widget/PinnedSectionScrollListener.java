package cn.prisarex.inmi.widget;

import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * Forwards every scroll event to the owner's scrollListener first, then keeps the pinned header in
 * step with the first visible item.
 */
class PinnedSectionScrollListener implements AbsListView.OnScrollListener {
    final PinnedSectionListView owner;

    PinnedSectionScrollListener(PinnedSectionListView view) {owner = view;}

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Forwarding happens first, so outside listeners still see the event when there is no
        // adapter or no data.
        if (owner.scrollListener != null) {
            owner.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (owner.scrollListener != null) {
            owner.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // get expected adapter or fail fast
        ListAdapter adapter = owner.getAdapter();
        // A visibleItemCount of 0 also protects getChildAt(0) below, which returns null when the
        // list has no children.
        if (adapter == null || visibleItemCount == 0)
            return;    // nothing to do - no adapter yet or no data in it

        // if first visible item is a pinned section
        if (PinnedSectionListView.isItemViewTypePinned(adapter, adapter.getItemViewType(firstVisibleItem))) {
            // if top of the list isn't reached
            if (owner.getChildAt(0).getTop() != owner.getPaddingTop()) {
                // ensure it's processed as pinned
                owner.configurePinnedHeader(firstVisibleItem, firstVisibleItem, visibleItemCount);
            } else {
                // hide pinned header otherwise (pinned should be same as first visible)
                owner.hidePinnedHeader();
            }
        } else {
            // find first visible pinned header if any
            int pinnedHeaderPosition = owner.findPinnedPosition(firstVisibleItem);
            // A negative position means no pinned section was found at or above the first visible
            // item.
            if (pinnedHeaderPosition > -1) {
                // if it's found => ensure it's shown properly
                owner.configurePinnedHeader(pinnedHeaderPosition, firstVisibleItem, visibleItemCount);
            } else {
                // otherwise => ensure it's hidden
                owner.hidePinnedHeader();
            }
        }
    }
}
