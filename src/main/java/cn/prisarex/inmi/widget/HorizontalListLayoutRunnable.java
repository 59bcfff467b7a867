/*
 * Wraps a layout request on the horizontal list in a Runnable so it can be queued and run later.
 */
package cn.prisarex.inmi.widget;

class HorizontalListLayoutRunnable implements Runnable {
    final HorizontalListView owner;

    HorizontalListLayoutRunnable(HorizontalListView owner) {this.owner = owner;}

    @Override
    public void run() {
        owner.requestLayout();
    }
}
