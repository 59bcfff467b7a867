package cn.prisarex.inmi.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Plain confirm dialog: title, message and buttons of an AlertDialog.
 */
public class CommonDialog extends AlertDialog {

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    /** Adds the negative (cancel) button; a null listener just closes the dialog. */
    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
    }

    /** Adds the positive (confirm) button; the listener runs, then the dialog closes. */
    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
    }
}
