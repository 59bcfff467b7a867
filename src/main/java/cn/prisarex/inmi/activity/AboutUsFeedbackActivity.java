/*
 * Collects a contact, a title and a message and sends them as one user reply in the Umeng feedback
 * conversation. submitFeedback checks the message, shows a loading dialog, merges the contact into
 * the agent's user info, appends the reply and calls sync with this activity as the SyncListener.
 * onSendUserReply then logs success, dismisses the dialog and closes the screen. feedbackAgent is
 * created in bindViews, so it exists before any submit click.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.widget.TitleBar;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import cn.prisarex.inmi.activity.UiHelpers.LoadingDialogHelper;
import cn.prisarex.inmi.activity.UiHelpers.ShakeAnimationHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.common.android.util.LogUtils;

public class AboutUsFeedbackActivity extends Activity 
		implements View.OnClickListener, SyncListener {
	
	private EditText contactEdit;
	private EditText titleEdit;
	private EditText contentEdit;
	
	/**
	 * Created once per activity in bindViews. Its default conversation is fetched again on each
	 * submit.
	 */
	private FeedbackAgent feedbackAgent;
	private Conversation conversation;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us_feedback);
		setupTitleBar();
		bindViews();
	}
	
	private void setupTitleBar() {
		ActionBar actionBar = getActionBar();
		TitleBar titleBar = new TitleBar(this);
		if (actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(titleBar);
		}
		titleBar.addButton(R.id.Back, (String) null).setOnClickListener(this);
		titleBar.setTitle("意见反馈");
	}
	
	
	private void bindViews() {
		contactEdit = (EditText) findViewById(R.id.edit_contact);
		titleEdit = (EditText) findViewById(R.id.edit_title);
		contentEdit = (EditText) findViewById(R.id.edit_content);
		findViewById(R.id.text_submit).setOnClickListener(this);
		feedbackAgent = new FeedbackAgent(this);
		
	}
	
	private void submitFeedback() {
		String contact = contactEdit.getText().toString().trim();
		String title = titleEdit.getText().toString().trim();
		String content = contentEdit.getText().toString().trim();
		// Only the message is required. An empty message turns the hint pink, focuses the field
		// and shakes it, and nothing is sent. Empty contact and title are allowed.
		if (TextUtils.isEmpty(content)) {
			contentEdit.setHintTextColor(getResources().getColor(R.color.pink));
			contentEdit.requestFocus();
			contentEdit.startAnimation(
					ShakeAnimationHelper.getShakeAnimation(getBaseContext()));
			return;
		}
		// The dialog stays up until onSendUserReply runs.
		LoadingDialogHelper.showLoading(this, "正在提交, 请稍后...");
		UserInfo userInfo = feedbackAgent.getUserInfo();
		if (userInfo == null) {
			userInfo = new UserInfo();
		}
		// Existing contact entries are kept, and only the "contact" key is replaced, even with an
		// empty string.
		Map<String, String> contact_map = userInfo.getContact();
		if (contact_map == null) {
			contact_map = new HashMap<String, String>();
		}
		contact_map.put("contact", contact);
		userInfo.setContact(contact_map);
		feedbackAgent.setUserInfo(userInfo);
		conversation = feedbackAgent.getDefaultConversation();
		// Title and message are joined into one text. With title "A" and message "B" the reply
		// reads "标题：A", a newline, then "内容：B".
		String feedback = "标题：" + title + "\n内容：" + content;
		conversation.addUserReply(feedback);
		// The result arrives through this activity's SyncListener methods.
		conversation.sync(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.text_submit:
			submitFeedback();
			break;
		case R.id.Back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onReceiveDevReply(List<Reply> arg0) {	
	}

	@Override
	public void onSendUserReply(List<Reply> arg0) {
		LogUtils.print("提交成功");
		LoadingDialogHelper.dismissLoading();
		finish();
	}

}
