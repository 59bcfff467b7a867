/*
 * Handles the other direction: a checked radio button's id is used as the page index to scroll to,
 * and the indicator's callback is told of the choice.
 */
package cn.prisarex.inmi.widget;

import android.widget.RadioGroup;

class DetailRadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final DetailRadioGroupIndicator owner;

    DetailRadioCheckListener(DetailRadioGroupIndicator indicator) {
        this.owner = indicator;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (null != owner.viewPager) {
            // Smooth-scrolls to the page; this is skipped when no pager is attached.
            owner.viewPager.setCurrentItem(checkedId, true);
        }

        if (null != owner.callback) {
            // The callback gets the button id, which also serves as the page index.
            owner.callback.onIndicatorChecked(checkedId);
        }
    }
}
