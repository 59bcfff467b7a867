/*
 * Handles a button press in the update dialog: status 5 does nothing, while any other status shows
 * a long toast and finishes the checker's activity.
 */
package cn.prisarex.inmi;

import android.widget.Toast;

import com.umeng.update.UmengDialogButtonListener;

import org.common.android.util.LogUtils;

class UpdateDialogListener implements UmengDialogButtonListener {

	final UpdateChecker owner;

	UpdateDialogListener(UpdateChecker checker) {
		owner = checker;
	}

	@Override
	public void onClick(int status) {
		switch (status) {
		case 5:
			break;

		default:
			LogUtils.makeText(owner.activity, "非常抱歉，您需要更新应用才能继续使用", Toast.LENGTH_LONG)
					.show();
			owner.activity.finish();
			break;
		}
	}

}
