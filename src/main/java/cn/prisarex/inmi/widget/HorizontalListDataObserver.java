/*
 * Observer that makes the horizontal list rebuild when its adapter's data changes or is
 * invalidated.
 */
package cn.prisarex.inmi.widget;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {
    final HorizontalListView owner;

    HorizontalListDataObserver(HorizontalListView view) { owner = view;}

    @Override
    public void onChanged() {
        // Tells the next layout pass that the adapter data changed.
        owner.dataChanged = true;
        owner.layoutPending = false;
        owner.reset();
        owner.invalidate();
        owner.requestLayout();
    }

    @Override
    public void onInvalidated() {
        owner.layoutPending = false;
        owner.reset();
        // Invalidation also calls clear() on the list, which a plain data change does not.
        owner.clear();
        owner.invalidate();
        // Both a redraw and a new layout are requested so that views and positions are rebuilt.
        owner.requestLayout();
    }
}
