/*
 * Keeps the pager in step with the tab indicator: each checked position becomes the pager's
 * current item, reached with a smooth scroll.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.widget.RadioGroupIndicator;

class FocusFansTabListener implements RadioGroupIndicator.IndicatorCallback{
	
	final FocusAndFansActivity activity;
	
	FocusFansTabListener(FocusAndFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndicatorChecked(int position) {
		activity.viewPager.setCurrentItem(position, true);
		
	}

}
