/*
 * Keeps the indicator's radio group in step with the pager by clicking the radio button whose id
 * equals the newly selected page index.
 */
package cn.prisarex.inmi.widget;

import android.support.v4.view.ViewPager;

class DetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final DetailRadioGroupIndicator owner;

    DetailPageChangeListener(DetailRadioGroupIndicator indicator) {
        this.owner = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Requires a button with id equal to each page index. Clicking rather than setting the
        // checked state lets the group's listeners react as they would to a user tap.
        owner.radioGroup.findViewById(position).performClick();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
