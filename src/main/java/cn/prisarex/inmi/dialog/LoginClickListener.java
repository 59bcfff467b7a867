/*
 * Routes clicks on the login dialog's two buttons by view id. The login button sends the request
 * only after validateInput passes. The back button closes the dialog at once, without the
 * slide-out animation.
 */
package cn.prisarex.inmi.dialog;

import android.view.View;

import cn.prisarex.inmi.R;

class LoginClickListener implements View.OnClickListener {

    final LoginDialog dialog;

    LoginClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                if (dialog.validateInput()) {
                    dialog.onLoginClicked(v);
                }
                break;
            case R.id.back_button:
                dialog.onBackClicked();
                break;
        }
    }
}
