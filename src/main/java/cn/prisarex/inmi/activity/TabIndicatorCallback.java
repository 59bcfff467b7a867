package cn.prisarex.inmi.activity;

import android.support.v4.view.ViewPager;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.widget.RadioGroupIndicator;

/** A tab checked shows its page, and the circle hub's title follows it. */
class TabIndicatorCallback implements RadioGroupIndicator.IndicatorCallback {
	final CircleMainActivity activity;
	private final String[] titles;

	TabIndicatorCallback(CircleMainActivity activity, String[] titles) {
		this.activity = activity;
		this.titles = titles;
	}

	@Override
	public void onIndicatorChecked(int index) {
		((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(index);
		activity.titleBar.setTitle(titles[index]);
	}
}
