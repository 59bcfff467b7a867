/*
 * Turns a plain view click into UserInfoList.onItemClick, taking the position from the view's
 * setting_item_position tag and using the view's id as the item id.
 */
package cn.prisarex.inmi.view;

import android.view.View;

//The View must have the tag with ItemPosition
class UserInfoClickListener implements View.OnClickListener {
	final UserInfoList userInfoList;

	UserInfoClickListener(UserInfoList sHandler) {
		this.userInfoList = sHandler;
	}

	@Override
	public void onClick(View view) {
		int position = (Integer) view.getTag(cn.prisarex.inmi.R.id.setting_item_position);
		userInfoList.onItemClick(null, view, position, view.getId());
	}
}
