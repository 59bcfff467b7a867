/*
 * Closes the chat face panel on a click of the attached view and clears hasLoaded, so the face
 * button opens it again next time.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

class ClickHideFaceListener implements View.OnClickListener {
	final ChatUserMessageActivity activity;

	ClickHideFaceListener(ChatUserMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.hasLoaded) {
			activity.hasLoaded = false;
			activity.setFacePanelVisible(false);
		}

	}
}
