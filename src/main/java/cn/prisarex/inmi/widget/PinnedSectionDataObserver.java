/*
 * Observer that refreshes the pinned section header whenever the adapter data changes or becomes
 * invalid.
 */
package cn.prisarex.inmi.widget;

import android.database.DataSetObserver;

class PinnedSectionDataObserver extends DataSetObserver {
    final PinnedSectionListView owner;

    PinnedSectionDataObserver(PinnedSectionListView view) {owner = view;}

    @Override
    public void onChanged() {
        // Both callbacks do the same thing, so the header tracks any kind of data change.
        owner.refreshPinnedHeader();
    }

    @Override
    public void onInvalidated() {
        owner.refreshPinnedHeader();
    }
}
