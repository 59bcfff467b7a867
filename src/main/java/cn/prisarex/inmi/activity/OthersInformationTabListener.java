/*
 * Sends the analytics event checkOtherVideoList through MobclickAgent when the tab at index 1 is
 * checked; other tabs send nothing.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.widget.RadioGroupIndicator;

import com.umeng.analytics.MobclickAgent;

class OthersInformationTabListener implements RadioGroupIndicator.IndicatorCallback {
	final OthersInformationActivity activity;

	OthersInformationTabListener(OthersInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndicatorChecked(int which) {
		if (which == 1) {
			MobclickAgent.onEvent(activity.getApplicationContext(),
					"checkOtherVideoList");
		}
	}

}
