/*
 * Closes ChatInviteFriendsActivity when the view with the Back id is clicked; clicks on any other
 * view are ignored.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

import cn.prisarex.inmi.R;

class InviteFriendsBackListener implements View.OnClickListener {
	final ChatInviteFriendsActivity activity;

	InviteFriendsBackListener(ChatInviteFriendsActivity friendsActivity) {
		this.activity = friendsActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Back:
			activity.finish();
			break;
		}
	}
}
