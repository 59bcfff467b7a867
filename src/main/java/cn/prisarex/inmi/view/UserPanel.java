/*
 * A profile header panel showing the avatar, a sex badge behind the age, the nickname, the
 * signature, and follow and fan counts. setUser fills the views and must run before any click,
 * because onClick reads the stored user. For someone else's profile, tapping the avatar opens it
 * in WebViewActivity; for the logged-in user's own, it offers camera or album choices. The follow
 * and fan areas open FocusAndFansActivity and log an analytics event that differs between own and
 * other profiles. setActivity creates the ImagePicker that getImagePicker returns.
 */
package cn.prisarex.inmi.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.activity.FocusAndFansActivity;
import cn.prisarex.inmi.activity.UiHelpers;
import cn.prisarex.inmi.activity.WebViewActivity;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.util.ImagePicker;
import cn.prisarex.inmi.util.UrlUtils;

import com.android.volley.toolbox.NetworkImageView;
import com.umeng.analytics.MobclickAgent;

public class UserPanel extends FrameLayout implements View.OnClickListener {

	private User user;

	private NetworkImageView avatarView;

	private TextView ageView;

	private TextView signatureView;

	public UserPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Chains to the three-argument constructor, so init runs there once.
	 */
	public UserPanel(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UserPanel(Context context) {
		super(context);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.user_panel, this,
				true);
		avatarView = (NetworkImageView) findViewById(R.id.icon);
		avatarView.setDefaultImageResId(R.drawable.ic_default_head_large);
		avatarView.setOnClickListener(this);
		ageView = (TextView) findViewById(R.id.sex_age);

		findViewById(R.id.follow_layout).setOnClickListener(this);
		findViewById(R.id.fans_layout).setOnClickListener(this);
	}

	/**
	 * Null until setActivity; then a picker bound to that activity, replaced on each call.
	 */
	ImagePicker imagePicker;

	public void setActivity(Activity activity) {
		imagePicker = new ImagePicker(activity);
	}

	public ImagePicker getImagePicker() {
		return imagePicker;
	}

	public void setImageURI(Uri uri) {
		this.avatarView.setImageURI(uri);
	}

	public void setUser(User user) {
		this.user = user;
		avatarView.setDefaultImageResId(R.drawable.ic_default_head_large);
		// The avatar path is turned into a full URL before loading. The default head set just
		// above shows until the remote image arrives.
		String url = UrlUtils.toFullImageUrl(user.avatar);
		avatarView.setImageUrl(url, VolleyManager.getInstance().getImageLoader());
		TextView nicknameView = (TextView) findViewById(R.id.nickname);
		if (user.isMale()) {
			ageView.setBackgroundResource(R.drawable.user_info_male);
		} else {
			ageView.setBackgroundResource(R.drawable.user_info_female);
		}
		ageView.setText(user.age);
		nicknameView.setText(user.nickname);
		// signatureView is first assigned here, so setSignature before setUser finds it null. A
		// null sign leaves the layout's text.
		signatureView = (TextView) findViewById(R.id.signature);
		if (user.sign != null) {
			signatureView.setText(user.sign);
		}
		TextView guanzhuView = (TextView) findViewById(R.id.Guanzhu);
		// Replaces only the first run of digits in the label, keeping the words around it.
		// "Following 0" with a count of 12 becomes "Following 12"; a label with no digits is left
		// unchanged.
		guanzhuView.setText(guanzhuView.getText().toString()
				.replaceFirst("\\d+", "" + user.foucs()));
		TextView fensiView = (TextView) findViewById(R.id.Fensi);
		fensiView.setText(fensiView.getText().toString()
				.replaceFirst("\\d+", "" + user.follow()));
	}

	public void setSignature(String signature) {
		signatureView.setText(signature);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon:
			if (AccountSession.getCurrentUser() == null
					|| !user.uid.equals(AccountSession.getCurrentUser().uid)) {
				WebViewActivity.startWebView("type.image", user.avatar);
			} else {
				// show dialog
				String[] choices = new String[] { "拍照", "相册" };
				UiHelpers.LoadingDialogHelper.showListDialog(getContext(),
						"更换头像", choices, new UserPanelListener(this));
			}
			break;
		case R.id.follow_layout:
			// The third argument is 0 from the follow area and 1 from the fans area.
			FocusAndFansActivity.start(getContext(), user.uid, 0);
			// The activity starts either way; only the event name depends on whether the shown
			// user is the logged-in one.
			if (AccountSession.getCurrentUser() != null && user.uid.equals(AccountSession.getCurrentUser().uid)) {
				//umeng
				MobclickAgent.onEvent(getContext().getApplicationContext(), "Focus");
			} else {
				//umeng
				MobclickAgent.onEvent(getContext().getApplicationContext(), "checkOtherPersonFocus");
			}
			break;
		case R.id.fans_layout:
			FocusAndFansActivity.start(getContext(), user.uid, 1);
			if (AccountSession.getCurrentUser() != null && user.uid.equals(AccountSession.getCurrentUser().uid)) {
				//umeng
				MobclickAgent.onEvent(getContext().getApplicationContext(), "Follow");
			} else {
				//umeng
				MobclickAgent.onEvent(getContext().getApplicationContext(), "checkOtherPersonFans");
			}
			break;
		}
	}
}
