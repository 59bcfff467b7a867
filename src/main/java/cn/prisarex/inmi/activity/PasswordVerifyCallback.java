/*
 * Handles the password check like the first verification callback but parses a token payload. The
 * loading dialog spans the request, a 200 status moves on to the second phone number step with the
 * entered password, and a failure or any other status shows one fixed message.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.Token;
import cn.prisarex.inmi.test.api.JsonResponseHandler;

import org.apache.http.Header;
import org.common.android.util.LogUtils;

class PasswordVerifyCallback extends JsonResponseHandler<cn.prisarex.inmi.bean.Package<Token>>
{
	final UserReplacePhoneNumberFirstActivity activity;

	PasswordVerifyCallback(UserReplacePhoneNumberFirstActivity activity)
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
		LogUtils.show("\u5BC6\u7801\u9A8C\u8BC1\u5931\u8D25!");
	}

	@Override
	public void onRequestSuccess(int statusCode, Header headers[], String content, cn.prisarex.inmi.bean.Package<Token> result)
	{
		// Only the status is read; the token in the payload is not used here.
		if(result.is200())
		{
			UserReplacePhoneNumberSecondActivity.start(activity, activity.password);
			activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
		} else
		{
			LogUtils.show("\u5BC6\u7801\u9A8C\u8BC1\u5931\u8D25!");
		}
	}
}
