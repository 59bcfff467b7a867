/*
 * Handles the server reply to an avatar upload from the user information screen. A failure logs
 * the body and shows a toast. A success shows a toast and writes the new mobile avatar URL into
 * the session user, then broadcasts the change through the user counter and caches the user
 * through the activity's helper.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.bean.FinishInfo;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.test.api.JsonResponseHandler;

import org.common.android.util.ToastUtils;

import org.apache.http.Header;
import org.common.android.util.DebugConfig;

class AvatarUploadCallback extends JsonResponseHandler<StatusBean<FinishInfo>>
{

	final UserInformationActivity activity;

	AvatarUploadCallback(UserInformationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRequestFailure(int statusCode, String content)
	{
		DebugConfig.debug(content);
		ToastUtils.show(activity, "\u4FEE\u6539\u5934\u50CF\u5931\u8D25");
	}

	@Override
	public void onRequestSuccess(int statusCode, Header headers[], String content, StatusBean<FinishInfo> result)
	{
		DebugConfig.debug(content);
		DebugConfig.info("\u4FEE\u6539\u5934\u50CF\u5230\u672C\u5730\u670D\u52A1\u5668\u6210\u529F");
		ToastUtils.show(activity, "\u4FEE\u6539\u5934\u50CF\u6210\u529F");
		User user = AccountSession.getCurrentUser();
		// With no signed-in user, only the log and toast happen and nothing is stored.
		if(user != null)
		{
			user.avatar = result.getData().avatar_mobile;
			AccountSession.getInstance().updateUser(user);
			AccountSession.getInstance().getUserCounter().broadcastUserInfoChanged();
			activity.helper.cacheUser(user);
		}
	}
}
