/*
 * Accepts the title in titleEdit when the dialog button is pressed. Empty text, or a pendingCount
 * from the title watcher above twice titleMaxLength, is refused with a toast. Otherwise the
 * trimmed text is shown and stored as newTitle.
 */
package cn.prisarex.inmi.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import org.common.android.util.LogUtils;

class MyMidanEditTitleListener implements DialogInterface.OnClickListener {
	final MyMidanEditActivity activity;

	MyMidanEditTitleListener(MyMidanEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String text = activity.titleEdit.getText().toString();
		if (TextUtils.isEmpty(text)) {
			LogUtils.toast("标题不能为空");
		} else if (activity.pendingCount > activity.titleMaxLength * 2) {
			LogUtils.toast("标题字数超出限制");
		} else {
			activity.nameText.setText(text.trim());
			activity.newTitle = text.trim();
		}

	}

}
