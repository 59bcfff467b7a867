/*
 * Applies the result of a follow or unfollow request to OthersInformationActivity, with a loading
 * dialog shown from onStart to onFinish. A 200 status with data closes an open action sheet,
 * stores the new relationship, refreshes the add-friend view and adjusts the user's focus counter.
 * Any other reply goes to onFailure, which only shows a toast.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.UserRelationship;
import cn.prisarex.inmi.test.api.JsonResponseHandler;

import org.apache.http.Header;
import org.common.android.util.LogUtils;

class OthersInformationRelationCallback extends
		JsonResponseHandler<StatusBean<UserRelationship>> {

	final OthersInformationActivity activity;

	OthersInformationRelationCallback(OthersInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		UiHelpers.LoadingDialogHelper.showLoading(activity);
	}

	@Override
	public void onFinish() {
		UiHelpers.LoadingDialogHelper.dismissLoading();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String rawJsonResponse, StatusBean<UserRelationship> response) {
		if (response.is200() && response.getData() != null) {
			if (activity.actionSheet != null
					&& activity.actionSheet.isShowing()) {
				activity.actionSheet.dismiss();
			}

			activity.relationship = response.getData();
			activity.refreshAddFriendVisibility();

			// A friend or focus result counts as a new follow and adds one; every other successful
			// result subtracts one.
			if (activity.relationship.isFriend()
					|| activity.relationship.isFocus()) {
				AccountSession.getInstance().getUserCounter().addFocus(1);
			} else {
				AccountSession.getInstance().getUserCounter().addFocus(-1);
			}
		} else {
			onFailure(response.getStatus(), response.getError_msg());
		}
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		LogUtils.toast(msg);
	}

}
