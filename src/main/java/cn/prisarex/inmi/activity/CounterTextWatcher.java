/*
 * Keeps a count/48 character counter in step with an edited text after every change; the other two
 * watcher hooks do nothing.
 */
package cn.prisarex.inmi.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class CounterTextWatcher implements TextWatcher {
	final UpdateUserSignActivity activity;
	private final TextView counterView;

	CounterTextWatcher(UpdateUserSignActivity updateUserSignActivity, TextView view) {
		activity = updateUserSignActivity;
		counterView = view;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Counts UTF-16 chars of the whole text, so 12 characters show as 12/48; the 48 is a fixed
		// literal here.
		counterView.setText(editable.toString().length() + "/" + 48);
	}
}
