/*
 * Moves the owning AutoScrollLayout's pager to the page matching the checked radio's position
 * among the group's children, so radios must sit in the group in page order.
 */
package cn.prisarex.inmi.widget;

import android.widget.RadioGroup;

class AutoScrollCheckListener implements RadioGroup.OnCheckedChangeListener {
    final AutoScrollLayout layout;

    AutoScrollCheckListener(AutoScrollLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int checkedIndex = group.indexOfChild(group.findViewById(checkedId));
        layout.viewPager.setCurrentItem(checkedIndex);
    }
}
