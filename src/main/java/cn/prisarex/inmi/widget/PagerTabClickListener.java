/*
 * Click listener for one tab of the strip; it moves the strip's pager to that tab's page.
 */
package cn.prisarex.inmi.widget;

import android.view.View;

class PagerTabClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip owner;

    /**
     * Fixed when the tab is built, so each tab's listener targets its own page.
     */
    private final int position;

    PagerTabClickListener(PagerSlidingTabStrip strip, int position) {
        this.owner = strip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.viewPager.setCurrentItem(position);
    }
}
