/*
 * Routes the two picture choices of a ListMenuDialog to the activity's image cropper: index 0
 * takes a photo and index 1 picks one; other indexes are ignored.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

import cn.prisarex.inmi.widget.ListMenuDialog;

class MyMidanEditMenuListener implements ListMenuDialog.ListMenuItemListener {
	final MyMidanEditActivity activity;

	MyMidanEditMenuListener(MyMidanEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(ListMenuDialog dialog, View v, int which) {
		switch (which) {
		case 0:
			activity.imageCropper.takePhoto();
			break;
		case 1:
			activity.imageCropper.choosePhoto();
			break;
		}
	}

}
