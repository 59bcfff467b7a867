/*
 * When the send-code countdown ends, brings back the send button labelled as resend, so the user
 * can ask for another code.
 */
package cn.prisarex.inmi.dialog;

import android.view.View;

import cn.prisarex.inmi.widget.CountdownView;

class CountdownListener implements CountdownView.OnDismissListener {

	CountdownListener(BindPhoneDialog dialog) {
		this.dialog = dialog;
	}

	final BindPhoneDialog dialog;

	@Override
	public void onDismiss() {
		dialog.sendCodeButton.setVisibility(View.VISIBLE);
		dialog.sendCodeButton.setText("重新发送");
	}

}
