/*
 * Maps a checked tab onto the pager without leaving the current block of pages.
 */
package cn.prisarex.inmi.activity;

import android.widget.RadioGroup;

class HomeTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final HomeActivity activity;

    HomeTabCheckListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int position = group.indexOfChild(group.findViewById(checkedId));
        int current = activity.viewPager.getCurrentItem();
        // Rounds the current item down to a multiple of the tab count, then adds the tab index.
        // With 4 tabs, current 10 and tab 1, the pager moves to 10 - 2 + 1 = 9.
        activity.viewPager.setCurrentItem(current - current % group.getChildCount() + position);
    }
}
