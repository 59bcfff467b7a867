/*
 * The loading dialog spans the password check from onStart to onFinish; a 200 package opens the
 * next step, while a non-200 package or a failed request only shows a message.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.Token;
import cn.prisarex.inmi.test.api.JsonResponseHandler;

import org.apache.http.Header;
import org.common.android.util.LogUtils;

/**
 * Same flow as TuziPackageCallback, for a mobile login name: it parses a Token package instead of
 * Tuzi.
 */
class TokenPackageCallback extends JsonResponseHandler<cn.prisarex.inmi.bean.Package<Token>>
{
	final UserReplaceMobileFirstActivity activity;

	TokenPackageCallback(UserReplaceMobileFirstActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFinish()
	{
		UiHelpers.LoadingDialogHelper.dismissLoading();
	}

	@Override
	public void onStart()
	{
		UiHelpers.LoadingDialogHelper.showLoading(activity);
	}

	@Override
	public void onRequestFailure(int statusCode, String content)
	{
		// The same message as a non-200 reply, so the user cannot tell a failed request from a
		// wrong password.
		LogUtils.show("\u5BC6\u7801\u9A8C\u8BC1\u5931\u8D25!");
	}

	@Override
	public void onRequestSuccess(int statusCode, Header headers[], String content, cn.prisarex.inmi.bean.Package<Token> result)
	{
		if(result.is200())
		{
			// The password just checked is handed on to the second phone-replacement step.
			UserReplaceMobileSecondActivity.start(activity, activity.password);
			// Called right after starting the activity so that this transition, rather than the
			// default one, applies to it.
			activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
		} else
		{
			LogUtils.show("\u5BC6\u7801\u9A8C\u8BC1\u5931\u8D25!");
		}
	}
}
