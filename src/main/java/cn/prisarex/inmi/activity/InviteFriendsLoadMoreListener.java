/*
 * Requests the next friend page for the invite list while the adapter holds fewer items than
 * pageNum, the total reported by the last page reply.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.adapter.PagedAdapter;

class InviteFriendsLoadMoreListener implements PagedAdapter.OnLoadMoreListener {
	final ChatInviteFriendsActivity activity;

	InviteFriendsLoadMoreListener(ChatInviteFriendsActivity inviteFriendsActivity) {
		this.activity = inviteFriendsActivity;
	}

	@Override
	public void onLoadMore(int position, int countOnPage, int restCount) {
		if (activity.friendsAdapter.getCount() < activity.pageNum) {
			activity.loadFriends(countOnPage, 20);
		}
	}
}
