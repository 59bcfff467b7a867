package cn.prisarex.inmi.activity;

import android.view.View;

import cn.prisarex.inmi.widget.ListMenuDialog;

/** The cover menu: 0 takes a photo, 1 picks one from the gallery; the result is cropped. */
class CoverPickListener implements ListMenuDialog.ListMenuItemListener {
	final CircleEditActivity activity;

	CoverPickListener(CircleEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(ListMenuDialog menu, View item, int position) {
		if (position == 0) {
			activity.imagePicker.openCamera();
		} else {
			activity.imagePicker.openGallery();
		}
	}
}
