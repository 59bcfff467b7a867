/*
 * Creates a circle from a dialog. A tap on the create button checks the trimmed name and sends the
 * name and description through CircleApi. createCallback then handles the reply: on success it
 * clears the form, closes the dialog and opens the new circle's detail page.
 */
package cn.prisarex.inmi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.CircleDetailActivity;
import cn.prisarex.inmi.bean.CircleBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.CircleApi;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import org.common.android.util.ToastHelper;

/** Creates a circle from a name and a description; the new circle's page opens. */
public class CreateCircleDialog extends Dialog implements View.OnClickListener {
	private EditText nameView;
	private EditText descView;

	public CreateCircleDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("创建圈子");
		setContentView(R.layout.dialog_create_circle);
		// onClick and createCallback read these fields, which stay null until onCreate has run.
		nameView = (EditText) findViewById(R.id.circle_name);
		descView = (EditText) findViewById(R.id.circle_desc);
		findViewById(R.id.circle_create).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String name = nameView.getText().toString().trim();
		// A name made only of spaces trims to empty and is rejected here without sending a
		// request; the description may be empty.
		if (TextUtils.isEmpty(name)) {
			nameView.requestFocus();
			ToastHelper.show("请填写圈子名称");
			return;
		}
		CircleApi.getInstance().createCircle(name, descView.getText().toString().trim(), createCallback, null);
	}

	private final ResponseCallback<StatusBean<CircleBean>> createCallback = new ResponseCallback<StatusBean<CircleBean>>() {
		@Override
		public void onSuccess(StatusBean<CircleBean> result, Object tag) {
			// All three checks must pass before result.data is used; a null result shows no
			// message at all.
			if (result != null && result.is200() && result.data != null) {
				ToastHelper.show("创建成功");
				nameView.setText("");
				descView.setText("");
				dismiss();
				CircleDetailActivity.start(getContext(), result.data);
			} else if (result != null) {
				ToastHelper.show(result.getError_msg());
			}
		}

		@Override
		public void onFailure(NetworkException error) {
			// A network failure only shows the message; the form keeps its text, so the user can
			// tap create again.
			ToastHelper.show(error.getErrorMessage());
		}
	};
}
