/*
 * After every change, shows the edit box's current length as "count/max" in a separate TextView,
 * for example "5/20". It only displays the count and does not trim the text.
 */
package cn.prisarex.inmi.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class TextLengthWatcher implements TextWatcher {
    final EditUserInfoActivity activity;
	private final TextView textView;
    private final int maxLength;
    
	TextLengthWatcher(EditUserInfoActivity activity,TextView textView, int maxLength) {
		this.activity = activity;
		this.textView=textView;
		this.maxLength=maxLength;
	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// String.length counts UTF-16 code units, so a character outside the Basic Multilingual
		// Plane counts as 2.
		textView.setText(new StringBuilder().append(s.toString().length())
                .append("/").append(maxLength).toString());
		
	}

}
