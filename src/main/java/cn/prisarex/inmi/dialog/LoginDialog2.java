/*
 * Full-screen login dialog for a phone number and password, with animated floating labels. Showing
 * it registers a receiver for the token and user-info broadcasts and slides the two bars in. A
 * login click validates input, shows a loading dialog and asks SyncUserService for a token.
 * Results return through LoginReceiver to handleTokenResult or handleLoginResult, which either
 * report an error or leave for the main or the third registration screen. Dismissing unregisters
 * the receiver. The back key plays an exit slide that ExitAnimationListener finishes by closing.
 */
package cn.prisarex.inmi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.MainActivity;
import cn.prisarex.inmi.activity.RegisterThirdActivity;
import cn.prisarex.inmi.activity.UiHelpers;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.service.SyncUserService;
import cn.prisarex.inmi.util.UiHelper;
import org.common.android.util.LogUtils;

public class LoginDialog2 extends Dialog implements View.OnClickListener,
		View.OnFocusChangeListener {
	private ImageView backButton;
	private View forgetPwdButton;

	private View topBar;
	private View contentBar;
	private TextView mobileText;
	private TextView passwordText;
	private TextView loginButton;

	private TextView mobileAnimText;
	private TextView passwordAnimText;
	private String mobile;
	private String password;

	public interface ForgetPasswordListener {
		public void onForgetPasswordClick();
	};

	private ForgetPasswordListener listener;
	/**
	 * Package-private so ExitAnimationListener can set it; true from the start of the exit slide
	 * until the dialog is closed, so further back presses do not restart the slide.
	 */
	boolean isExiting = false;
	/**
	 * Used to register and unregister the receiver, to host the loading dialog, and finished once
	 * login leads to another screen.
	 */
	private Activity activity;

	/**
	 * setupWindow inflates and binds every view here, so they exist before show() or any listener
	 * uses them.
	 */
	public LoginDialog2(Activity activity) {
		super(activity, R.style.Dialog_Fullscreen);
		this.activity = activity;
		setupWindow();
	}

	/**
	 * Registered in show() and unregistered in dismiss(); it calls back into this dialog's result
	 * handlers.
	 */
	private BroadcastReceiver receiver = new LoginReceiver(this);

	public void setListener(ForgetPasswordListener listener) {
		this.listener = listener;
	}

	/**
	 * requestWindowFeature must run before setContentView, which Android requires. The background
	 * is made transparent and the window is sized to the display's full pixel width and height.
	 */
	private void setupWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_login_dialog);
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		DisplayMetrics metrics = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = metrics.widthPixels;
		attributes.height = metrics.heightPixels;
		window.setAttributes(attributes);
		bindViews();
	}

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.back_button);
		forgetPwdButton = findViewById(R.id.forget_pwd_button);

		topBar = findViewById(R.id.login_top_bar);
		contentBar = findViewById(R.id.login_content_bar);
		mobileText = (TextView) findViewById(R.id.mobile_text);
		passwordText = (TextView) findViewById(R.id.password_text);
		loginButton = (TextView) findViewById(R.id.login_button);

		mobileAnimText = (TextView) findViewById(R.id.mobile_anim_text);
		passwordAnimText = (TextView) findViewById(R.id.password_anim_text);

		// Parks focus on the top bar so that neither text field starts focused.
		topBar.requestFocus();

		backButton.setOnClickListener(this);
		forgetPwdButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		mobileText.setOnFocusChangeListener(this);
		passwordText.setOnFocusChangeListener(this);
	}

	/**
	 * Registration follows super.show(), so broadcasts are only received while the dialog is up.
	 * Fields that already hold text get their label raised at once and lose the in-field hint, so
	 * hint and label never overlap.
	 */
	public void show() {
		super.show();
		SyncUserService.registerActions(activity, receiver,
				"action.user.request.token",
				"action.user.getuserinfo");
		topBar.requestFocus();
		playEntranceAnimation();
		if (mobileText.getText() != null
				&& !TextUtils.isEmpty(mobileText.getText())) {
			mobileText.setHint("");
			showHintLabelImmediately(mobileAnimText);
		} else {
			mobileText.setHint("手机号码");
		}
		if (passwordText.getText() != null
				&& !TextUtils.isEmpty(passwordText.getText())) {
			passwordText.setHint("");
			showHintLabelImmediately(passwordAnimText);
		} else {
			passwordText.setHint("密码");
		}
	}

	/**
	 * The back key is always consumed with true, even mid-exit, so the platform never dismisses
	 * the dialog without the slide. Other keys go to super, but false is returned whatever super
	 * decides.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isExiting) {
				playExitAnimation();
			}
		} else {
			super.onKeyDown(keyCode, event);
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_button:
			if (validateInput()) {
				submitLogin(view);
			}
			break;
		case R.id.back_button:
			close();
			break;
		case R.id.forget_pwd_button:
			if (listener != null) {
				listener.onForgetPasswordClick();
			}
			break;
		}
	}

	/**
	 * Checks run in order and stop at the first failure, which shakes the field at fault: empty
	 * phone, phone under 11 characters, phone not matching RegisterDialog's pattern, empty
	 * password, password length outside 6 to 16. For example, a 5-character password fails and a
	 * 16-character one passes. Only the empty-field cases move focus. The mobile and password
	 * fields set here are later read by submitLogin and handleLoginResult.
	 */
	private boolean validateInput() {
		mobile = mobileText.getText().toString().trim();
		boolean result = false;
		if (TextUtils.isEmpty(mobile)) {
			mobileText.requestFocus();
			mobileText.startAnimation(UiHelpers.ShakeAnimationHelper
					.getShakeAnimation(getContext()));
		} else {
			if (mobile.length() < 11) {
				LogUtils.showMessage("输入长度不够11位");
				mobileText.startAnimation(UiHelpers.ShakeAnimationHelper
						.getShakeAnimation(getContext()));
			} else {
				// Reached only with at least 11 characters; the exact phone format is left to the
				// shared pattern.
				if (!RegisterDialog.phonePattern.matcher(
						mobile).matches()) {
					LogUtils.makeText(getContext(), "手机格式不正确", Toast.LENGTH_SHORT)
							.show();
					mobileText.startAnimation(UiHelpers.ShakeAnimationHelper
							.getShakeAnimation(getContext()));
				} else {
					// The password is not trimmed, so spaces count toward its length.
					password = passwordText.getText().toString();
					if (TextUtils.isEmpty(password)) {
						passwordText.requestFocus();
						passwordText
								.startAnimation(UiHelpers.ShakeAnimationHelper
										.getShakeAnimation(getContext()));
					} else {
						if (password.length() >= 6 && password.length() <= 16) {
							result = true;
						} else {
							LogUtils.showMessage("密码长度必须是6-16位之间!");
							passwordText
									.startAnimation(UiHelpers.ShakeAnimationHelper
											.getShakeAnimation(getContext()));
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * A missing actionCode reads as 0 and matches neither case, so nothing happens and false is
	 * returned. Code -1 hides the loading dialog and shows the error. Code 3 dismisses first,
	 * which also unregisters the receiver, then leaves the screen. It returns true only on the
	 * path to the main screen.
	 */
	boolean handleLoginResult(Intent intent) {
		int code = intent.getIntExtra("actionCode", 0);
		boolean result = false;
		switch (code) {
		case -1:
			UiHelpers.LoadingDialogHelper.dismissLoading();
			String error = intent.getStringExtra("error");
			LogUtils.showMessage(error);
			break;
		case 3:
			UiHelpers.LoadingDialogHelper.dismissLoading();
			dismiss();
			User user = cn.prisarex.inmi.account.AccountSession.getCurrentUser();
			// A user with both a nickname and a sex counts as complete; any other user, including
			// null, goes to the third registration step with the credentials that were typed.
			if (user != null && !TextUtils.isEmpty(user.nickname)
					&& !TextUtils.isEmpty(user.sex)) {
				MainActivity.start(getContext());
				activity.finish();
				result = true;
			} else {
				RegisterThirdActivity.start(activity, mobile,
						password, user);
				activity.finish();
			}
			break;
		}
		return result;
	}

	/**
	 * On code 3 the loading dialog stays up; handleLoginResult hides it when the user-info result
	 * arrives. Only -1 hides it here.
	 */
	boolean handleTokenResult(Intent intent) {
		int code = intent.getIntExtra("actionCode", 0);
		boolean result = false;
		if (code == -1) {
			String error = intent.getStringExtra("error");
			LogUtils.showMessage(error);
			UiHelpers.LoadingDialogHelper.dismissLoading();
		} else if (code == 3) {
			result = true;
		}
		return result;
	}

	/**
	 * Hides the keyboard before the loading dialog appears. The reply arrives later as a
	 * broadcast, not as a return value.
	 */
	private void submitLogin(View view) {
		UiHelper.hideSoftInput(getContext(), view);
		UiHelpers.LoadingDialogHelper.showLoading(activity);
		SyncUserService.requestToken(getContext(), mobile, password, "MOBILE");
	}

	/**
	 * Dismisses without animation; used by the back button and at the end of the exit slide.
	 */
	final void close() {
		dismiss();
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		switch (view.getId()) {
		case R.id.mobile_text:
			if (hasFocus) {
				if (mobileText.getText() != null
						&& !TextUtils.isEmpty(mobileText.getText().toString())) {
				} else {
					mobileText.setHint("");
					showHintLabel(mobileAnimText);
				}
			} else {
				if (mobileText.getText() != null
						&& !TextUtils.isEmpty(mobileText.getText().toString())) {
				} else {
					mobileText.setHint("手机号码");
					hideHintLabel(mobileAnimText);
				}
			}
			break;
		case R.id.password_text:
			if (hasFocus) {
				if (passwordText.getText() != null
						&& !TextUtils.isEmpty(passwordText.getText())) {
				} else {
					passwordText.setHint("");
					showHintLabel(passwordAnimText);
				}
			} else {
				if (passwordText.getText() != null
						&& !TextUtils.isEmpty(passwordText.getText())) {
				} else {
					passwordText.setHint("密码");
					hideHintLabel(passwordAnimText);
				}
			}
			break;
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (receiver != null) {
			try {
				activity.unregisterReceiver(receiver);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Over 500 ms the top bar slides down from one of its own heights above and the content bar
	 * slides up from one height below. Fill-after keeps both in their final place.
	 */
	private void playEntranceAnimation() {
		TranslateAnimation topAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF,
				0.0f);
		topAnimation.setDuration(500);
		topAnimation.setFillEnabled(true);
		topAnimation.setFillAfter(true);
		topBar.startAnimation(topAnimation);

		TranslateAnimation bottomAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,
				0.0f);
		bottomAnimation.setDuration(500);
		bottomAnimation.setFillEnabled(true);
		bottomAnimation.setFillAfter(true);
		contentBar.startAnimation(bottomAnimation);
	}

	/**
	 * Both bars move two of their own heights away over the same 500 ms, so one listener on the
	 * bottom animation marks when the whole exit is done.
	 */
	public void playExitAnimation() {
		TranslateAnimation topAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				-2f);
		topAnimation.setDuration(500);
		topAnimation.setFillEnabled(true);
		topAnimation.setFillAfter(true);
		topBar.startAnimation(topAnimation);

		TranslateAnimation bottomAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 2f);
		bottomAnimation.setDuration(500);
		bottomAnimation.setFillEnabled(true);
		bottomAnimation.setFillAfter(true);
		contentBar.startAnimation(bottomAnimation);
		bottomAnimation
				.setAnimationListener(new ExitAnimationListener(this));
	}

	/**
	 * Reverses showHintLabel: the label moves from 35% of its parent's height above back to rest
	 * and grows from 80% to full size, pivoting on its top-left corner. LabelDropListener is
	 * attached to the whole set.
	 */
	private void hideHintLabel(View view) {
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_PARENT, -0.35f, Animation.RELATIVE_TO_PARENT,
				0f);
		animation.setDuration(500);
		ScaleAnimation animation2 = new ScaleAnimation(.8f, 1f, .8f, 1f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		animation2.setDuration(500);
		set.setFillEnabled(true);
		set.setFillAfter(true);
		set.addAnimation(animation);
		set.addAnimation(animation2);
		set.setAnimationListener(new LabelDropListener(view));
		view.startAnimation(set);
	}

	/**
	 * The label is made visible, then over 500 ms it rises by 35% of its parent's height and
	 * shrinks to 80%, pivoting on its top-left corner. Fill-after holds it in that raised state.
	 */
	private void showHintLabel(View view) {
		view.setVisibility(View.VISIBLE);
		AnimationSet set = new AnimationSet(true);

		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
				-0.35f);
		animation.setDuration(500);
		ScaleAnimation animation3 = new ScaleAnimation(1f, .8f, 1f, .8f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		animation3.setDuration(500);
		set.setFillEnabled(true);
		set.setFillAfter(true);
		set.addAnimation(animation);
		set.addAnimation(animation3);
		view.startAnimation(set);
	}

	/**
	 * Reaches the same end state as showHintLabel in 1 ms. Used in show() for fields that already
	 * hold text.
	 */
	private void showHintLabelImmediately(View view) {
		view.setVisibility(View.VISIBLE);
		AnimationSet set = new AnimationSet(true);

		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
				-0.35f);
		animation.setDuration(1);
		ScaleAnimation animation2 = new ScaleAnimation(1f, .8f, 1f, .8f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		animation2.setDuration(1);
		set.setFillEnabled(true);
		set.setFillAfter(true);
		set.addAnimation(animation);
		set.addAnimation(animation2);
		view.startAnimation(set);
	}

}
