/*
 * Keeps the tab indicator in step with the pager: selecting page n fires a click on the n-th child
 * of the owner's indicatorGroup.
 */
package cn.prisarex.inmi.fragment;

import android.support.v4.view.ViewPager;

class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final LinksFragment owner;

    TabPageChangeListener(LinksFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int page) {
        owner.indicatorGroup.getChildAt(page).performClick();
    }
}
