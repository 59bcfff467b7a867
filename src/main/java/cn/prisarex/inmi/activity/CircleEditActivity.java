/*
 * Edits a circle's description, open setting and cover, and submits them through
 * CircleApi.updateCircle. The circle arrives as a Gson JSON string, and the activity closes at
 * once if it can't be read. The cover is taken from the camera or the gallery, cropped, and kept
 * as coverUri until Done. On a successful update an EditEvent with CODE_16 is posted on EventBus
 * and the screen closes.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.CircleBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.net.CircleApi;
import cn.prisarex.inmi.test.api.JsonResponseHandler;
import cn.prisarex.inmi.util.ImagePicker;
import cn.prisarex.inmi.widget.Switch;
import cn.prisarex.inmi.widget.TitleBar;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import org.apache.http.Header;
import org.common.android.util.LogUtils;
import org.common.android.util.ToastHelper;

public class CircleEditActivity extends Activity implements View.OnClickListener {

	private TextView titleView;
	TextView descCountView;
	private TextView descView;
	ImagePicker imagePicker;
	private CircleBean circle;
	private Switch openSwitch;
	private TextWatcher textWatcher = new DescTextWatcher(this);
	private Uri coverUri;
	ImageView coverView;

	public static void start(Context context, CircleBean circle) {
		Intent intent = new Intent(context, CircleEditActivity.class);
		// The circle travels as JSON under "data" rather than as a Parcelable, and onCreate parses
		// it back with Gson.
		intent.putExtra("data", new Gson().toJson(circle));
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_edit);
		// Views are bound before the circle is parsed, since showCircle fills them.
		initViews();
		imagePicker = new ImagePicker(this);
		String itemDataStr = getIntent().getStringExtra("data");
		if (!TextUtils.isEmpty(itemDataStr)) {
			circle = new Gson().fromJson(itemDataStr, CircleBean.class);
			showCircle(circle);
		}
		// Covers both a missing extra and JSON that parses to null.
		if (circle == null) {
			ToastHelper.show("出现未知错误，再试一次");
			finish();
		} else {
			setupTitleBar(circle.name);
		}
	}

	private void setupTitleBar(String title) {
		ActionBar actionBar = getActionBar();
		TitleBar titleBar = new TitleBar(this);
		if (actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(titleBar);
		}
		titleBar.setItem(R.id.Back, (String) null).setOnClickListener(this);
		titleBar.setTitle(title);
	}

	private void initViews() {
		findViewById(R.id.Done).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.Title);
		descView = (TextView) findViewById(R.id.Desc);
		descView.addTextChangedListener(textWatcher);
		descCountView = (TextView) findViewById(R.id.text_desc_count);
		openSwitch = (Switch) findViewById(R.id.Switch);
		coverView = (ImageView) findViewById(R.id.Cover);
		coverView.setOnClickListener(this);
	}

	private void showCircle(CircleBean circle) {
		titleView.setText(circle.name);
		descView.setText(circle.desc);
		openSwitch.setChecked(circle.isOpen());
		LogUtils.debug(circle.cover);
		// The existing cover is only displayed. coverUri stays null, so Done sends no cover path
		// unless a new cover is picked.
		if (!TextUtils.isEmpty(circle.cover))
			VolleyManager.getInstance().getImageLoader()
					.get(circle.cover, new CoverLoadListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Cover:
			UiHelpers.LoadingDialogHelper.showListDialog(this, "添加封面", new String[] { "拍照",
					"相册" }, new CoverPickListener(this));
			break;
		case R.id.Done:
			String coverPath = coverUri == null ? null : coverUri.getPath();
			String desc = descView.getText().toString().trim();
			if (TextUtils.isEmpty(desc)) {
				descView.requestFocus();
				ToastHelper.show("请填写简介");
				return;
			}
			// The count is parsed from the counter text up to the slash, which the description
			// watcher writes, so the text must contain a slash. Example: "35/40" gives 35 and
			// passes, while "41/40" gives 41 and is rejected.
			String countStr = descCountView.getText().toString();
			int count = Integer.valueOf(countStr.subSequence(0,
					countStr.indexOf("/")).toString());
			if (count > 40) {
				descView.requestFocus();
				ToastHelper.show("简介文字太长了");
				return;
			}
			// Sends the circle id, the switch state, the cover path (null without a new cover) and
			// the trimmed description.
			CircleApi.getInstance().updateCircle(circle.cid, openSwitch.isChecked(), coverPath,
					desc, new SubmitCallback());
			break;
		case R.id.Back:
			finish();
			break;
		}
	}

	private class SubmitCallback extends JsonResponseHandler<StatusBean> {
		@Override
		public void onStart() {
			UiHelpers.LoadingDialogHelper.showLoading(CircleEditActivity.this);
		}

		@Override
		public void onFinish() {
			UiHelpers.LoadingDialogHelper.dismissLoading();
		}

		@Override
		public void handleError(int statusCode, String error_msg) {
			ToastHelper.show(error_msg);
		}

		@Override
		public void handleSuccess(int statusCode, Header[] headers,
				String rawJsonResponse, StatusBean response) {
			// A non-200 status is shown through handleError, like a request failure.
			if (response.is200()) {
				ToastHelper.show("更新成功");
				EventBus.getDefault().post(
						new EditEvent(EditEvent.CODE_16));
				finish();
			} else {
				handleError(response.getStatus(), response.getError_msg());
			}
		}
	}

	/**
	 * Carries an int code to EventBus subscribers; this activity posts only CODE_16.
	 */
	public static class EditEvent {
		public static final int CODE_16 = 16;
		public static final int CODE_17 = 17;
		public static final int CODE_18 = 18;
		public static final int CODE_19 = 19;
		public static final int CODE_20 = 20;

		public final int code;

		public EditEvent(int code) {
			this.code = code;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results other than RESULT_OK, such as a cancelled pick, are ignored.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 100:// 自定义封面(相机)
				Uri uri = imagePicker.getCameraUri();
				// Camera and gallery results are both cropped with the same arguments, and request
				// 102 handles the cropped image.
				imagePicker.crop(uri, 1.7f, 1);
				break;
			case 101:// 自定义封面(相册)
				imagePicker.crop(data.getData(), 1.7f, 1);
				LogUtils.debug(data.getData());
				break;

			case 102:// 自定义封面
				// The cropped image replaces the preview and becomes the cover that Done sends.
				coverUri = imagePicker.getCropUri();
				LogUtils.print((Object) ("封面Uri:" + coverUri.toString()));
				coverView.setImageURI(coverUri);
				break;
			}
			break;
		}

	}

}
