/*
 * Applies a friend-page reply to ChatInviteFriendsActivity. A non-empty page sets pageNum from its
 * total, stores the list in friends and hands it to the adapter; a network failure tells the
 * adapter to revertPage.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

class InviteFriendsPageCallback extends ResponseCallback {
	final ChatInviteFriendsActivity activity;

	InviteFriendsPageCallback(ChatInviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj, Object extra) {
		handleUserPage((StatusBean<PageModel<User>>) obj, extra);
	}

	public void handleUserPage(StatusBean<PageModel<User>> userPage,
			Object extra) {

		// A null reply, missing data or an empty list changes nothing, so pageNum and the adapter
		// keep their last values.
		if (userPage != null
				&& userPage.getData() != null
				&& userPage.getData().getList() != null
				&& userPage.getData().getList().size() > 0) {
			activity.pageNum = userPage.getData().getTotal();
			activity.friends = userPage.getData().getList();
			activity.friendsAdapter.setData(activity.friends);
		}
	}

	@Override
	public void onFailure(NetworkException exception) {
		activity.friendsAdapter.revertPage();

	}

}
