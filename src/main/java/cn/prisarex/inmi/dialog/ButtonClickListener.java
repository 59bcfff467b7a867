/*
 * Routes clicks in the registration dialog by view id: back closes it at once without the
 * slide-out, send-code asks for an SMS code, and register submits the form.
 */
package cn.prisarex.inmi.dialog;

import android.view.View;

import cn.prisarex.inmi.R;

class ButtonClickListener implements View.OnClickListener {

    final RegisterDialog dialog;

    ButtonClickListener(RegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                dialog.close();
                break;
            case R.id.send_code_button:
                dialog.onSendCodeClick();
                break;
            case R.id.register_button:
                // Submission needs validate() to pass, and validate() itself toasts the first
                // failing field.
                if (dialog.validate()) {
                    dialog.register();
                }
                break;
        }

    }
}
