/*
 * Turns a checked indicator button into a pager move. The button's position among the group's
 * children becomes the page shown by the remote control dialog.
 */
package cn.prisarex.inmi.dialog;

import android.widget.RadioGroup;

class IndicatorCheckListener implements RadioGroup.OnCheckedChangeListener{
	final RemoteControlDialog dialog;
	
	IndicatorCheckListener(RemoteControlDialog dialog){
		this.dialog = dialog;
	}
	
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int position = group.indexOfChild(group.findViewById(checkedId));
		dialog.viewPager.setCurrentItem(position);
	}
}
