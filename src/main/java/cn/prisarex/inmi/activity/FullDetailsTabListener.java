/*
 * Turns a checked position in the tab indicator into the matching ViewPager page, scrolling there
 * with animation instead of jumping.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.widget.RadioGroupIndicator;

class FullDetailsTabListener implements RadioGroupIndicator.IndicatorCallback {
    final FullDetailsActivity activity;

    FullDetailsTabListener(FullDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndicatorChecked(int position) {
        activity.viewPager.setCurrentItem(position, true);
    }
}
