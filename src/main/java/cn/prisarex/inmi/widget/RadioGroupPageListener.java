/*
 * Keeps the indicator's radio group in step with a ViewPager: selecting page i clicks the i-th
 * radio, which checks it, so the group needs one child per page. Scroll events are ignored.
 */
package cn.prisarex.inmi.widget;

import android.support.v4.view.ViewPager;

class RadioGroupPageListener implements ViewPager.OnPageChangeListener {
    final RadioGroupIndicator indicator;

    RadioGroupPageListener(RadioGroupIndicator indicator) {
        this.indicator = indicator;
    }


    @Override
    public void onPageSelected(int i) {
        indicator.radioGroup.getChildAt(i).performClick();
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
