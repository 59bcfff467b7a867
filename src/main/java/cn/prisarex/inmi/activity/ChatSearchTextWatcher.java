/*
 * Filters ChatInviteFriendsActivity's friend list each time an edit of the search text completes.
 * Non-empty text swaps in the filtered list and, when nothing matches, gives the empty view a
 * message and a retry handler. Empty text restores the full friend list.
 */
package cn.prisarex.inmi.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ChatSearchTextWatcher implements TextWatcher {

	final ChatInviteFriendsActivity activity;

	ChatSearchTextWatcher(ChatInviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!TextUtils.isEmpty(s.toString())) {
			// filterFriends must run before replaceData so that filteredFriends holds the matches
			// for the current text.
			activity.filterFriends(s.toString());
			activity.friendsAdapter.replaceData(activity.filteredFriends);
			if (activity.filteredFriends.size() != 0) {
				activity.emptyView.stopLoading();
				activity.emptyView.setRetryEnable(false);
			} else {
				activity.emptyView.stopLoading();
				activity.emptyView.setRetryEnable(true);
				activity.emptyView.setMessage("筛选结果为空！");
				activity.emptyView.setOnRetryListener(new RetryClickListener(
						ChatSearchTextWatcher.this));
			}
		} else {
			activity.friendsAdapter.replaceData(activity.friends);
			activity.emptyView.stopLoading();
			activity.emptyView.setRetryEnable(false);
			activity.emptyView.setMessage("好友列表为空！");
		}
	}
}
