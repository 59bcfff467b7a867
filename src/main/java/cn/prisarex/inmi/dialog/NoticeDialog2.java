/*
 * Shows a small untitled notice popup with a title and a content text; a tap on the content calls
 * the NoticeListener's onConfirm through NoticeClickListener. Views are bound in the constructor,
 * so setNotice works before show.
 */
package cn.prisarex.inmi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import cn.prisarex.inmi.R;

public class NoticeDialog2 extends Dialog {

	/**
	 * May stay null; the click handler skips the call and does not dismiss the dialog by itself.
	 */
	NoticeListener listener;

	public void setListener(NoticeListener listener) {
		this.listener = listener;
	}

	public NoticeDialog2(Context context) {
		super(context);
		initViews();
	}

	protected NoticeDialog2(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initViews();
	}

	protected void initViews() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notice_dialog_layout);
		Window window = getWindow();
		// A transparent background leaves only the layout's own drawing visible.
		window.setBackgroundDrawable(new ColorDrawable(0));

		titleText = (TextView) findViewById(R.id.notice_title);
		contentText = (TextView) findViewById(R.id.notice_content);
		contentText.setOnClickListener(new NoticeClickListener(this));
	}

	public void setNotice(String title, String content) {
		// Null or empty arguments keep the layout's existing text instead of clearing it.
		if (!TextUtils.isEmpty(title)) {
			titleText.setText(title);
		}
		if (!TextUtils.isEmpty(content)) {
			contentText.setText(content);
		}
	}

	public interface NoticeListener {
		public void onConfirm();
	}

	private TextView titleText, contentText;

}
