/*
 * Click listener tied to a WebViewPlayerActivity; its onClick takes no action for any view.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

class WebPlayerClickListener implements View.OnClickListener {

	final WebViewPlayerActivity activity;

	WebPlayerClickListener(WebViewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
