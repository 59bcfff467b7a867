/*
 * Turns a checked radio into its child index in the group and reports that index to the
 * RadioGroupIndicator's callback; with no callback set, the change is dropped.
 */
package cn.prisarex.inmi.widget;

import android.widget.RadioGroup;

class RadioGroupCheckListener implements RadioGroup.OnCheckedChangeListener{
    final RadioGroupIndicator indicator;

    RadioGroupCheckListener(RadioGroupIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        if (indicator.callback != null) {
            indicator.callback.onIndicatorChecked(index);
        }
    }
}
