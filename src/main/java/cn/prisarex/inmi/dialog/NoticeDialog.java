/*
 * Notice dialog with no title bar, holding a message line, a submit button and a cancel button.
 * Construction inflates the layout and gives both buttons default listeners that call
 * Callback.onConfirm when a callback is set. setSubmitButton and setCancelButton replace those
 * defaults, after which the callback is no longer reached from that button. None of the shown
 * listeners dismiss the dialog.
 */
package cn.prisarex.inmi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.prisarex.inmi.R;

public class NoticeDialog extends Dialog {

    public NoticeDialog(Context context) {
        super(context);
        setupViews();
    }

    protected NoticeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setupViews();
    }

    private TextView titleText;
    private TextView cancelButton;
    private TextView submitButton;

    protected void setupViews() {
        // Must come before setContentView, because a window feature cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.inmi_notice_dialog_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        titleText = (TextView) findViewById(R.id.notice_title);
        submitButton = (TextView) findViewById(R.id.submit_button);
        cancelButton = (TextView) findViewById(R.id.cancel_button);
        submitButton.setOnClickListener(new NoticeSubmitListener(this));
        cancelButton.setOnClickListener(new NoticeCancelListener(this));
    }

    /**
     * 设置取消按钮点击事件
     *
     * @param cancelText
     * @param listener
     */
    public void setCancelButton(String cancelText, View.OnClickListener listener) {
        // Empty or null text keeps the layout's label. The listener is set either way, so passing
        // null leaves the button with no click handler.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        cancelButton.setOnClickListener(listener);
    }

    /**
     * 设置取消按钮见隐藏
     */
    public void setCancelVisible(boolean cancelVisible) {
        if (cancelVisible) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
            cancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置提交按钮点击事件
     *
     * @param submitText
     * @param listener
     */
    public void setSubmitButton(String submitText, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(submitText)) {
            submitButton.setText(submitText);
        }
        submitButton.setOnClickListener(listener);
    }

    /**
     * 设置提示内容
     */
    public void setNoticeTitle(String title) {
        // Empty or null text leaves the current message in place.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    /**
     * 提交与取消按钮的默认点击回调
     */
    public interface Callback {
        public void onConfirm();

    }

    /**
     * Package-private so the default button listeners can read it at click time; while it is null,
     * those clicks do nothing.
     */
    Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

}
