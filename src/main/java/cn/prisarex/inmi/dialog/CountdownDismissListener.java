/*
 * When the SMS countdown view reports that it has ended, shows the send-code button again with its
 * resend label so that another code can be requested.
 */
package cn.prisarex.inmi.dialog;

import android.view.View;

import cn.prisarex.inmi.widget.CountdownView;

class CountdownDismissListener implements CountdownView.OnDismissListener {
    final RegisterDialog dialog;

    CountdownDismissListener(RegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        dialog.sendCodeButton.setVisibility(View.VISIBLE);
        dialog.sendCodeButton.setText("重新发送");
    }
}
