/*
 * Click listener for BaseRemoteControlActivity that switches on the clicked view's id, but its
 * only branch is default, so no click changes anything.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

class RemoteControlClickListener implements View.OnClickListener {

	final BaseRemoteControlActivity activity;

	RemoteControlClickListener(BaseRemoteControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}
