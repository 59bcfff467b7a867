/*
 * Maps the two entries of a ListMenuDialog to the activity's image helper: position 0 takes a
 * photo and position 1 picks one; any other position does nothing.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

import cn.prisarex.inmi.widget.ListMenuDialog;

class MidanCompleteMenuListener implements ListMenuDialog.ListMenuItemListener {
	final MidanCompleteActivity activity;

	MidanCompleteMenuListener(MidanCompleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(ListMenuDialog dialog, View view, int position) {
		switch (position) {
		case 0:
			activity.imageHelper.takePhoto();
			break;
		case 1:
			activity.imageHelper.choosePhoto();
			break;
		}
	}

}
