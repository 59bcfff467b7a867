/*
 * Routes clicks in the phone-binding dialog to BindPhoneDialog: send the SMS code, close the
 * dialog, or register, and register only runs after both inputs pass validation.
 */
package cn.prisarex.inmi.dialog;

import android.view.View;

import cn.prisarex.inmi.R;

class BindPhoneClickListener implements View.OnClickListener {

	BindPhoneClickListener(BindPhoneDialog dialog) {
		this.dialog = dialog;
	}

	final BindPhoneDialog dialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_code_button:
			dialog.requestSmsCode();
			break;
		case R.id.back_button:
			dialog.closeDialog();
			break;
		case R.id.register_button:
			if (dialog.validateInput()) {
				dialog.register();
			}
			break;
		}
	}

}
