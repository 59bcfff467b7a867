/*
 * Transparent dialog with no title that shows a single message line, defaulting to "加载中...".
 * Callers can replace the message with text or with a string resource.
 */
package cn.prisarex.inmi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import cn.prisarex.inmi.R;

/**
 * 加载
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        // The themed constructor; the protected one uses the default theme but builds the same
        // views.
        super(context, R.style.Dialog_Transparent_style);
        setupViews();
    }

    protected LoadingDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setupViews();
    }

    private TextView messageText;

    protected void setupViews() {
        // Must come before setContentView, since a window feature cannot be requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.delete_cache_dialog_layout);
        messageText = (TextView) findViewById(R.id.notice_content);
        messageText.setText("加载中...");
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setMessage(String message) {
        // messageText is set by setupViews in both constructors, so this works any time after
        // construction.
        messageText.setText(message);
    }

    public void setMessageRes(int res) {
        setMessage(getContext().getResources().getString(res));
    }

}
