/*
 * Drives the floating labels of the dialog's two inputs. When an empty field gains focus, it
 * clears its hint and raises its label with showHint; when it loses focus and is still empty,
 * hideHint lowers the label and restores the hint. A field that holds text keeps its raised label
 * in both cases.
 */
package cn.prisarex.inmi.dialog;

import android.text.TextUtils;
import android.view.View;

import cn.prisarex.inmi.R;

class BindPhoneFocusListener implements View.OnFocusChangeListener {

	BindPhoneFocusListener(BindPhoneDialog dialog) {
		this.dialog = dialog;
	}

	final BindPhoneDialog dialog;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.mobile_text:
			if (hasFocus) {
				if (dialog.mobileInput.getText() == null
						|| TextUtils.isEmpty(dialog.mobileInput.getText()
								.toString())) {
					// 缩小后上浮
					dialog.mobileInput.setHint("");
					dialog.showHint(dialog.mobileHint);
				}
			} else {
				if (dialog.mobileInput.getText() == null
						|| TextUtils.isEmpty(dialog.mobileInput.getText()
								.toString())) {
					// 放大并下沉回到原来的位置
					dialog.hideHint(dialog.mobileHint);
				}
			}
			break;
		case R.id.code_text:
			if (hasFocus) {
				if (dialog.codeInput.getText() == null
						|| TextUtils
								.isEmpty(dialog.codeInput.getText().toString())) {
					dialog.codeInput.setHint("");
					dialog.showHint(dialog.codeHint);
				}
			} else {
				// Only an empty code field drops its label; typed text keeps the label raised
				// above the value.
				if (dialog.codeInput.getText() == null
						|| TextUtils
								.isEmpty(dialog.codeInput.getText().toString())) {
					dialog.hideHint(dialog.codeHint);
				}
			}
			break;
		}
	}

}
