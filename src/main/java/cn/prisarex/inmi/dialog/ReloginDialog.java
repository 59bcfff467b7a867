/*
 * Alert dialog, shown as a system-alert window that outside touches cannot cancel, that asks
 * whether to log in again after the account was logged in on another device.
 */
package cn.prisarex.inmi.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class ReloginDialog extends AlertDialog {

    private Window window;

    public ReloginDialog(Context context) {
        super(context);
    }

    public ReloginDialog(Context context, int theme) {
        super(context, theme);
    }

    protected ReloginDialog(Context context,
            boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The feature request comes before super.onCreate, which installs the dialog's content,
        // because Android refuses feature requests after that point.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        window = getWindow();
        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        setCanceledOnTouchOutside(false);
        setTitle("您的账号已在别的设备登录，是否重新登录？");
    }

}
