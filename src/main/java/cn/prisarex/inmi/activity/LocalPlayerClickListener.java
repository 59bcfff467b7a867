/*
 * Click listener tied to a BaseLocalPlayerActivity; its onClick takes no action for any view.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

class LocalPlayerClickListener implements View.OnClickListener {

	final BaseLocalPlayerActivity activity;

	LocalPlayerClickListener(BaseLocalPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
