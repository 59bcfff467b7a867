/*
 * Loads another user's profile into OthersInformationActivity and reports LOADING, SUCCESS or
 * FAILURE through updateLoadState. A 200 status with data stores the user, fills the user panel,
 * copies the relationship value into the existing relationship object and sets up the tabs. Other
 * replies and failures show the error message.
 */
package cn.prisarex.inmi.activity;

import android.os.Bundle;

import cn.prisarex.inmi.adapter.UserAdapter;
import cn.prisarex.inmi.bean.Package;
import cn.prisarex.inmi.fragment.MidanTagsFragment;
import cn.prisarex.inmi.test.api.JsonResponseHandler;

import org.apache.http.Header;

class OthersInformationUserCallback extends
		JsonResponseHandler<Package<UserAdapter.Temp>> {
	final OthersInformationActivity activity;

	OthersInformationUserCallback(OthersInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.updateLoadState(MidanTagsFragment.LoadState.LOADING);
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		activity.updateLoadState(MidanTagsFragment.LoadState.FAILURE);
		activity.messageView.setMessage(msg);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String rawJsonResponse, Package<UserAdapter.Temp> response) {
		if (response.is200() && !response.isEmpty()) {
			activity.updateLoadState(MidanTagsFragment.LoadState.SUCCESS);
			UserAdapter.Temp temp = response.data;
			activity.user = temp;
			activity.userPanel.setUser(temp);

			// Only the field is copied, so activity.relationship must already exist before this
			// reply arrives.
			activity.relationship.relationship = temp.relationship;
			activity.refreshAddFriendVisibility();

			Bundle args = new Bundle();
			// The tabs receive the user under the key key_user in their arguments.
			args.putSerializable("key_user", temp);
			activity.setupTabs(activity.getSupportFragmentManager(),
					activity, args);
		} else {
			activity.updateLoadState(MidanTagsFragment.LoadState.FAILURE);
			activity.messageView.setMessage(response.getError_msg());
		}
	}
}
