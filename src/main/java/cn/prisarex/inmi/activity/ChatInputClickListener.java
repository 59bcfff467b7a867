/*
 * Routes clicks from the chat screen's back, face, input and send views to
 * ChatUserMessageActivity, using its hasLoaded flag as the open state of the face panel.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

import cn.prisarex.inmi.R;

class ChatInputClickListener implements View.OnClickListener {
	final ChatUserMessageActivity activity;

	ChatInputClickListener(ChatUserMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Back:
			activity.finish();
			break;
		// The face button swaps panel and keyboard: an open panel is closed and the soft keyboard
		// shown, otherwise the panel opens and the keyboard is hidden.
		case R.id.face_button:
			if (activity.hasLoaded) {
				activity.hasLoaded = false;
				activity.setFacePanelVisible(false);
				activity.inputMethodManager.showSoftInput(
						activity.messageEditText, 0);
			} else {
				activity.hasLoaded = true;
				activity.setFacePanelVisible(true);
				activity.inputMethodManager.hideSoftInputFromWindow(
						activity.messageEditText.getWindowToken(), 0);
			}
			break;
		case R.id.send_message_edittext:
			if (activity.hasLoaded) {
				activity.hasLoaded = false;
				activity.setFacePanelVisible(false);
			}
			break;
		case R.id.send_button:
			activity.sendMessage();
			break;
		}
	}
}
