/*
 * Shows the chat send button only while the message input holds text, updating it in
 * onTextChanged; the before and after hooks do nothing.
 */
package cn.prisarex.inmi.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher {
	final ChatUserMessageActivity activity;

	InputTextWatcher(ChatUserMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// TextUtils.isEmpty treats null and zero length alike, so clearing the field hides the
		// button again.
		if (TextUtils.isEmpty(s)) {
			activity.sendButton.setVisibility(View.GONE);
		} else {
			activity.sendButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
