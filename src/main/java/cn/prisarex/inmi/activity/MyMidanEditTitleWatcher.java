/*
 * Keeps titleCountText in step with the title being typed. It stores the PageUtils.countChars
 * result in pendingCount, which MyMidanEditTitleListener checks when the title is submitted.
 */
package cn.prisarex.inmi.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import cn.prisarex.inmi.util.PageUtils;

class MyMidanEditTitleWatcher implements TextWatcher {
	final MyMidanEditActivity activity;

	MyMidanEditTitleWatcher(MyMidanEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String value = s.toString();
		activity.pendingCount = PageUtils.countChars(value);
		String format = "%s/" + activity.titleMaxLength;
		// Halving pendingCount gives the number shown against titleMaxLength. For example, a
		// pendingCount of 21 with a limit of 10 shows 10.5; since 21 exceeds 20, the count is
		// formatted in red.
		float count = activity.pendingCount / 2f;
		if (activity.pendingCount > activity.titleMaxLength * 2) {
			activity.titleCountText.setText(PageUtils.formatWithColor(format,
					PageUtils.formatCount(count), 0, Color.RED));
		} else {
			activity.titleCountText.setText(String.format(format,
					PageUtils.formatCount(count)));
		}

	}
}
