/*
 * Any message sent to this handler, whatever its contents, shows the information activity's action
 * bar.
 */
package cn.prisarex.inmi.activity;

import android.os.Handler;
import android.os.Message;

class LoadingHandler extends Handler
{
	final UserInformationActivity activity;

	LoadingHandler(UserInformationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		activity.actionBar.show();
	}
}
