/*
 * Loads a user's profile into the information screen and moves the load state from loading to
 * success or failure. A 200 reply with data fills the views, sets the tags, and caches the
 * profile. The session is updated only when the profile belongs to the signed-in user. A failure
 * shows the response body as the message.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.adapter.UserAdapter;
import cn.prisarex.inmi.fragment.MidanTagsFragment;
import cn.prisarex.inmi.test.api.JsonResponseHandler;

import org.apache.http.Header;

class UserInfoCallback extends JsonResponseHandler<cn.prisarex.inmi.bean.Package<UserAdapter.Temp>>
{

	final UserInformationActivity activity;

	UserInfoCallback(UserInformationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onStart()
	{
		activity.updateLoadState(MidanTagsFragment.LoadState.LOADING);
	}

	@Override
	public void onRequestSuccess(int statusCode, Header headers[], String content, cn.prisarex.inmi.bean.Package<UserAdapter.Temp> result)
	{
		// Success is set before the status check, so a non-200 or empty reply still ends loading
		// without filling the views.
		activity.updateLoadState(MidanTagsFragment.LoadState.SUCCESS);
		if(result.is200() && !result.isEmpty())
		{
			UserAdapter.Temp rawData = result.data;
			activity.userInfoList.setUser(rawData);
			activity.userPanel.setUser(rawData);
			activity.interestText.setText(rawData.interest);
			activity.updateItemVisibility(rawData);
			activity.setTags(rawData.tags);
			activity.helper.cacheUser(rawData);
			if(AccountSession.getInstance().isCurrentUser(rawData.uid))
				AccountSession.getInstance().updateUser(rawData);
		}
	}

	@Override
	public void onRequestFailure(int statusCode, String content)
	{
		activity.updateLoadState(MidanTagsFragment.LoadState.FAILURE);
		activity.messageView.setMessage(content);
	}
}
