/*
 * Maps the chosen entry of a ListMenuDialog to the panel's imagePicker: 0 takes a photo, 1 chooses
 * one, and other positions are ignored.
 */
package cn.prisarex.inmi.view;

import android.view.View;

import cn.prisarex.inmi.widget.ListMenuDialog;

class UserPanelListener implements ListMenuDialog.ListMenuItemListener {

	final UserPanel panel;

	UserPanelListener(UserPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onItemSelected(ListMenuDialog dialog, View view, int position) {
		switch (position) {
		case 0:
			panel.imagePicker.takePhoto();
			break;
		case 1:
			panel.imagePicker.choosePhoto();
			break;
		default:
			break;
		}
	}
}
