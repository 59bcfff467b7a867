/*
 * Handles a pick from a ListMenuDialog of setting values: a value that differs from the current
 * one is sent through saveUserRemote for the setting item, and the dialog closes either way.
 */
package cn.prisarex.inmi.view;

import android.view.View;
import android.widget.AdapterView;

import cn.prisarex.inmi.widget.ListMenuDialog;
import cn.prisarex.inmi.widget.UserSettingItem;

class UserSettingSelectListener implements AdapterView.OnItemClickListener {
	final UserInfoList userInfoList;
	private final String[] items;
	private final String selected;
	private final UserSettingItem settingItem;
	private final ListMenuDialog dialog;

	UserSettingSelectListener(UserInfoList list, String[] items, String selected, UserSettingItem settingItem, ListMenuDialog dialog) {
		this.userInfoList = list;
		this.items = items;
		this.selected = selected;
		this.settingItem = settingItem;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		org.common.android.util.LogUtils.debug(position);
		// Picking the current text again skips the remote save; the items array must line up with
		// the rows shown.
		if (!items[position].equals(selected)) {
			userInfoList.saveUserRemote(items[position], settingItem);
		}
		dialog.dismiss();
	}
}
