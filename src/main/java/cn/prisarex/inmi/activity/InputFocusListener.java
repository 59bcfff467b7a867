/*
 * When the message input gains focus, closes the face panel and clears hasLoaded so panel and
 * keyboard are not open together; losing focus only logs.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

import org.common.android.util.DebugConfig;

class InputFocusListener implements View.OnFocusChangeListener {
	final ChatUserMessageActivity activity;

	InputFocusListener(ChatUserMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		DebugConfig.debug("EditText 获得焦点" + hasFocus);
		if (hasFocus) {
			activity.hasLoaded = false;
			activity.setFacePanelVisible(false);
		}
	}
}
