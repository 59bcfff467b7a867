/*
 * Runs device-dialog updates for BaseLocalPlayerActivity on the handler's thread, chosen by
 * msg.what.
 */
package cn.prisarex.inmi.activity;

import android.os.Handler;
import android.os.Message;

class LocalPlayerHandler extends Handler {

	final BaseLocalPlayerActivity activity;

	LocalPlayerHandler(BaseLocalPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// -1 shows currentDevice in the dialog, refreshes the list and closes the dialog; 0 only
		// refreshes; 1 refreshes and closes; any other code is ignored.
		case -1:
			activity.deviceDialog.showDevice(activity.currentDevice);
			activity.deviceAdapter.notifyDataSetChanged();

			activity.deviceDialog.dismiss();

			break;

		case 0:
			activity.deviceAdapter.notifyDataSetChanged();
			break;

		case 1:
			activity.deviceAdapter.notifyDataSetChanged();

			activity.deviceDialog.dismiss();
			break;

		default:
			break;
		}
	}
}
