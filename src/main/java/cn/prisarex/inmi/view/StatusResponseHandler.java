/*
 * Drives one network request tied to a UserInfoList: onStart shows a loading dialog on the list's
 * activity and onFinish dismisses it. onSuccess casts the result and passes it to handleStatus
 * along with the url argument.
 */
package cn.prisarex.inmi.view;

import cn.prisarex.inmi.activity.UiHelpers;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.widget.UserSettingItem;

// Handles a StatusBean<String> response; on success the extra value is saved locally for the setting item
class StatusResponseHandler extends ResponseCallback {

	final UserInfoList userInfoList;

	private final UserSettingItem settingItem;

	StatusResponseHandler(UserInfoList list, UserSettingItem item) {
		this.userInfoList = list;
		this.settingItem = item;
	}

	@Override
	public void onSuccess(Object statusBean, Object url) {
		handleStatus((StatusBean<String>) statusBean, url);
	}

	@Override
	public void onStart() {
		UiHelpers.LoadingDialogHelper.showLoading(userInfoList.activity);
	}

	@Override
	public void onFinish() {
		UiHelpers.LoadingDialogHelper.dismissLoading();
	}

	public void handleStatus(StatusBean<String> statusBean, Object url) {

		if (statusBean.is200()) {
			// The url argument is the value saved, not the bean's content; a success with a null
			// url saves nothing.
			if (url != null) {
				userInfoList.saveUserLocal(String.valueOf(url), settingItem);
			}
		} else {
			// A non-200 status only logs the server's error message and leaves the setting item
			// unchanged.
			org.common.android.util.LogUtils.show(statusBean.getError_msg());
		}
	}

	@Override
	public void onFailure(NetworkException e) {
		e.getCause().printStackTrace();
		org.common.android.util.LogUtils.show(e.getMessage());
	}
}
