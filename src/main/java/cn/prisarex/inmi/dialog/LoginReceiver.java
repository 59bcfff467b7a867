/*
 * Passes broadcasts from the user sync service to the login dialog. The token-request action goes
 * to the token handler; every other action, including user info, goes to the login-result handler.
 * Return values are ignored.
 */
package cn.prisarex.inmi.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.common.android.util.DebugConfig;

class LoginReceiver extends BroadcastReceiver {
	final LoginDialog2 dialog;

	LoginReceiver(LoginDialog2 loginDialog) {
		dialog = loginDialog;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int actionCode = intent.getIntExtra("actionCode", 0);
		String action = intent.getAction();
		DebugConfig.log("ACTION:" + action + ", actionCode:" + actionCode);
		if (action
				.equals("action.user.request.token")) {
			dialog.handleTokenResult(intent);
		} else {
			dialog.handleLoginResult(intent);
		}

	}

}
