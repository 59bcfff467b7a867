/*
 * Logs the outcome of a status change on the privacy screen to the debug output only; nothing on
 * screen changes.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import org.common.android.util.DebugConfig;

class StatusChangeCallback extends ResponseCallback
{
	final UserPrivateActivity activity;

	StatusChangeCallback(UserPrivateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, Object extra)
	{
		handleStatusResult((StatusBean<String>)data, extra);
	}

	public void handleStatusResult(StatusBean<String> responseBean, Object extra)
	{
		String debugMsg = "\u6539\u53D8\u72B6\u6001\u6210\u529F\uFF1A";
		// A null response still logs the fixed prefix, just without data.
		if(responseBean != null)
			debugMsg = (new StringBuilder(String.valueOf(debugMsg))).append(responseBean.getData()).toString();
		DebugConfig.debug(debugMsg);
	}

	@Override
	public void onFailure(NetworkException error)
	{
		// The network error itself is not logged, only a fixed message.
		DebugConfig.debug("\u6539\u53D8\u72B6\u6001\u5931\u8D25");
	}
}
