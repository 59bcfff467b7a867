/*
 * Edits the signature text passed in EXTRA_CONTENT under the title from EXTRA_TITLE. Submit
 * compares the trimmed text with the original: an unchanged sign sets REQUEST_CODE_SIGN as the
 * result and finishes with no request, and a changed one goes to UserApi2.updateExtendField under
 * the "sign" field with UpdateSignCallback. CounterTextWatcher is given the text view beside the
 * editor and follows each edit.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.test.api.UserApi2;
import cn.prisarex.inmi.widget.TitleBar;

public class UpdateUserSignActivity extends BaseActivity implements View.OnClickListener {

	public static final int REQUEST_CODE_SIGN = 0x201;
	public static final String EXTRA_CONTENT = "content";
	public static final String EXTRA_TITLE = "title";
	/**
	 * The sign as it was passed in, used to detect whether anything changed.
	 */
	private String sign;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_usersign);
		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		ActionBar ac = getActionBar();
		ac.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		ac.setDisplayShowCustomEnabled(true);

		String title = getIntent().getStringExtra(EXTRA_TITLE);
		TitleBar bar = new TitleBar(this);
		ac.setCustomView(bar);

		bar.setItemText(R.id.Back, null).setOnClickListener(this);
		bar.setItemText(R.id.Title, title);
		bar.setItemVisibility(R.id.Next, View.VISIBLE);
		bar.setItemText(R.id.Next, "提交").setOnClickListener(this);
	}

	private void initViews() {
		TextView leftTextView = (TextView) findViewById(R.id.text);
		EditText editText = (EditText) findViewById(R.id.EditText);
		editText.addTextChangedListener(new CounterTextWatcher(this, leftTextView));

		sign = getIntent().getStringExtra(EXTRA_CONTENT);
		editText.setText(sign);
		if (!TextUtils.isEmpty(sign)) {
			// Places the cursor at the end but at most at position 48, so a 30-character sign puts
			// it at 30 and a 60-character one at 48.
			editText.setSelection(Math.min(48, sign.length()));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Next:
			EditText editText = (EditText) findViewById(R.id.EditText);
			// Shadows the field; this.sign still holds the original text.
			String sign = editText.getText().toString().trim();
			if (sign.equals(this.sign)) {
				// The request code constant doubles as the result code for an unchanged sign.
				setResult(REQUEST_CODE_SIGN);
				finish();
			} else {
				submitSign(sign);
			}
			break;
		case R.id.Back:
			finish();
			break;
		default:
			break;
		}
	}

	private void submitSign(String sign) {
		UserApi2 api = new UserApi2();
		api.updateExtendField("sign", sign, new UpdateSignCallback(this, sign));
	}

}
