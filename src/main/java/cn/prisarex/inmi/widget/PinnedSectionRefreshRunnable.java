/*
 * Runnable that refreshes the list's pinned section header when run, so the refresh can be queued.
 */
package cn.prisarex.inmi.widget;

class PinnedSectionRefreshRunnable implements Runnable {
    final PinnedSectionListView owner;

    PinnedSectionRefreshRunnable(PinnedSectionListView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshPinnedHeader();
    }
}
