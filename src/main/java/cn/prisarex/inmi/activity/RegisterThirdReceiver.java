/*
 * Reacts to broadcasts that carry an int actionCode while RegisterThirdActivity waits. Code 3
 * closes the loading dialog and opens MainActivity if a current user exists, or HomeActivity if
 * not, finishing the activity either way. Code -1 closes the dialog and shows the broadcast's
 * error extra. Any other code is ignored, including a missing extra, which is read as 0.
 */
package cn.prisarex.inmi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.activity.UiHelpers.LoadingDialogHelper;
import cn.prisarex.inmi.bean.User;

class RegisterThirdReceiver extends BroadcastReceiver {
	final RegisterThirdActivity activity;

	RegisterThirdReceiver(RegisterThirdActivity registerThirdActivity) {
		activity = registerThirdActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int actionCode = intent.getIntExtra("actionCode", 0);
		org.common.android.util.LogUtils.debug("action:" + intent.getAction() + ", actionCode:" + actionCode);
		switch (actionCode) {
			case 3:
				LoadingDialogHelper.dismissLoading();
				User user = AccountSession.getCurrentUser();
				if (user != null) {
					MainActivity.start(activity.getBaseContext());
					activity.finish();
				} else {
					Intent loginIntent = new Intent(activity.getBaseContext(), HomeActivity.class);
					activity.startActivity(loginIntent);
					activity.finish();
				}
				break;
			case -1:
				LoadingDialogHelper.dismissLoading();
				org.common.android.util.LogUtils.show(intent.getStringExtra("error"));
				break;
			default:
				break;
		}
	}

};
