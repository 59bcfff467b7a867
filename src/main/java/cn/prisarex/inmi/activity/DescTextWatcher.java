package cn.prisarex.inmi.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the circle description's counter at "length/40", e.g. "35/40"; it does not limit input. */
class DescTextWatcher implements TextWatcher {
	final CircleEditActivity activity;

	DescTextWatcher(CircleEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.descCountView.setText(s.toString().trim().length() + "/40");
	}
}
