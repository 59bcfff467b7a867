/*
 * Click listener for BaseLocalPlayerActivity that switches on the clicked view's id, but its only
 * branch is default, so no click changes anything.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

class LocalPlayerIdleClickListener implements View.OnClickListener {

	final BaseLocalPlayerActivity activity;

	LocalPlayerIdleClickListener(BaseLocalPlayerActivity activity) {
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
