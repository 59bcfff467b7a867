/*
 * Maps home-screen button clicks to dialogs by view id: login_button opens the exit dialog,
 * register_button the login tip dialog and TuziLogin the popup dialog. Other ids do nothing.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

import cn.prisarex.inmi.R;

class HomeClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.login_button:
                activity.showExitDialog();
                break;
            case R.id.register_button:
                activity.showLoginTipDialog();
                break;
            case R.id.TuziLogin:
                activity.showPopupDialog();
                break;
        }
    }
}
