/*
 * Lets the user write a short comment with a five-star rating for the video whose id arrives in
 * the "vid" extra. Send checks for text and a positive rating, then posts through ApiClient with
 * commentCallback. showSubmitError shows a failure message with the given error appended.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.widget.TitleBar;

import org.common.android.util.LogUtils;

public class ShortCommentActivity extends BaseActivity implements View.OnClickListener {
	
	private RatingBar ratingBar;
	private EditText commentEdit;
	private String videoId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		TitleBar titleBar = new TitleBar(this);
		ActionBar bar = getActionBar();
		if (null != bar) {
			bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			bar.setDisplayShowCustomEnabled(true);
			bar.setCustomView(titleBar);
		}
		titleBar.setTitle("撰写评论");
		titleBar.setItemText(R.id.Back, "").setOnClickListener(this);
		titleBar.setItemText(R.id.Next, "发送").setOnClickListener(this);
	}
	
	private void initViews() {
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		ratingBar.setNumStars(5);
		// Starts at 2.5 stars, so the rating check passes unless the user drags it to zero.
		ratingBar.setRating(2.5f);
		commentEdit = (EditText) findViewById(R.id.edit_comment);
		videoId = this.getIntent().getStringExtra("vid");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Back:
			finish();
			break;
		case R.id.Next:
			String content = commentEdit.getText().toString().trim();
			// Whitespace-only text counts as empty because it is trimmed first.
			if (TextUtils.isEmpty(content)) {
				LogUtils.makeText(this, "请输入评论！", 0).show();
				return;
			}
			float rating = ratingBar.getRating();
			if (rating <= 0) {
				LogUtils.makeText(this, "请给影片打分！", 0).show();
				return;
			}

			// Doubles the star rating onto a ten-point scale and sends it as text, so 3.5 stars
			// becomes "7.0".
			submitComment(content, rating * 2 + "");
			break;
		default:
			break;
		}
	}

	private ResponseCallback<StatusBean<String>> commentCallback = new ShortCommentCallback(this);

	private void submitComment(String content, String rating) {
		ApiClient.getInstance().postComment(videoId, content, "0", "0", "0", rating, commentCallback, null);
	}
	
	final void showSubmitError(String error) {
		LogUtils.showText("发表失败！" + error);
	}
	
}
