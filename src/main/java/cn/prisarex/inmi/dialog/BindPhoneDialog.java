/*
 * Shows a full-screen dialog where the user enters a mobile number, requests an SMS code, types
 * the code and submits. The constructors call setupViews, which sizes the window to the display
 * and attaches shared listener objects; show resets the hints and slides the two bars in.
 * requestSmsCode and register reuse credentials taken from the activity's login popup and pass the
 * replies to SendCodeCallback2 and RegisterCallback2, which read and write this dialog's
 * package-private fields. The sending flag, set by the send-code callback, stops a second code
 * request from starting while one is running.
 */
package cn.prisarex.inmi.dialog;

import android.app.Dialog;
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.HomeActivity;
import cn.prisarex.inmi.activity.UiHelpers;
import cn.prisarex.inmi.test.api.TuziUserApi;
import cn.prisarex.inmi.widget.CountdownView;
import org.common.android.util.LogUtils;

/**
 * 绑定手机
 * 
 */
public class BindPhoneDialog extends Dialog {

	/**
	 * Owning activity: it supplies the login popup whose credentials are reused, and
	 * RegisterCallback2 finishes it after a successful bind.
	 */
	HomeActivity activity;

	public BindPhoneDialog(HomeActivity context) {
		// setupViews runs inside the constructor, so every view field is bound before show or any
		// listener can touch it.
		super(context, R.style.Dialog_Fullscreen);
		activity = context;
		setupViews();
	}

	protected BindPhoneDialog(HomeActivity context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		activity = context;
		setupViews();
	}

	/**
	 * Every lookup depends on the layout that setupViews inflates, so this must run after
	 * setContentView; before that, findViewById would give null and the listener calls would
	 * throw.
	 */
	private void bindViews() {
		topBar = findViewById(R.id.login_top_bar);
		contentBar = findViewById(R.id.login_content_bar);

		mobileInput = (EditText) findViewById(R.id.mobile_text);
		codeInput = (EditText) findViewById(R.id.code_text);
		mobileInput.setOnFocusChangeListener(focusListener);
		codeInput.setOnFocusChangeListener(focusListener);

		mobileHint = (TextView) findViewById(R.id.mobile_anim_text);
		codeHint = (TextView) findViewById(R.id.code_anim_text);

		sendCodeButton = (TextView) findViewById(R.id.send_code_button);
		sendCodeTimer = (CountdownView) findViewById(R.id.send_code_time);
		// When the countdown ends, CountdownListener brings back the send button as a resend
		// button.
		sendCodeTimer.setOnDismissListener(new CountdownListener(this));
		sendCodeButton.setOnClickListener(clickListener);
		// The timer shares the click listener, but its id has no case in BindPhoneClickListener,
		// so a tap on the running countdown does nothing.
		sendCodeTimer.setOnClickListener(clickListener);

		registerButton = (TextView) findViewById(R.id.register_button);
		registerButton.setOnClickListener(clickListener);
		findViewById(R.id.back_button).setOnClickListener(clickListener);
	}

	protected void setupViews() {
		// Android requires window features to be requested before content is set, so this call has
		// to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_bind_phone_dialog);
		Window window = getWindow();
		// A colour value of 0 is fully transparent, so only the layout itself is drawn, with no
		// default dialog frame.
		window.setBackgroundDrawable(new ColorDrawable(0));

		DisplayMetrics metrics = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Width and height are copied from the display size so the dialog covers the whole screen;
		// a 1080x1920 display gives a 1080x1920 window.
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = metrics.widthPixels;
		params.height = metrics.heightPixels;
		window.setAttributes(params);

		bindViews();
	}

	@Override
	public void show() {
		super.show();
		// The label is reset on every show, so a "resend" text left from an earlier countdown goes
		// back to the initial label.
		sendCodeButton.setText("发送验证码");
		// A field that already holds text gets its floating label raised at once and its in-field
		// hint cleared, so the two do not overlap; an empty field shows only the plain hint.
		if (mobileInput.getText() != null
				&& !TextUtils.isEmpty(mobileInput.getText())) {
			mobileInput.setHint("");
			showHintInstant(mobileHint);
		} else {
			mobileInput.setHint("请输入手机号码");
		}
		if (codeInput.getText() != null
				&& !TextUtils.isEmpty(codeInput.getText())) {
			codeInput.setHint("");
			showHintInstant(codeHint);
		} else {
			codeInput.setHint("请输入验证码");
		}
		playEnterAnimation();
	}

	/**
	 * 检查输入内容
	 */
	final boolean validateInput() {
		// Short-circuit evaluation checks the code only after the number passes, so the user sees
		// at most one error toast per attempt.
		return validateMobile() && validateCode();
	}

	/**
	 * 检查手机号是否合法
	 */
	private boolean validateMobile() {
		// The number is trimmed first, so surrounding spaces neither count toward the length nor
		// break the pattern match.
		String number = mobileInput.getText().toString().trim();
		if (number == null || "".equals(number)) {
			mobileInput.setHintTextColor(getContext().getResources().getColor(
					R.color.pink));
			mobileInput.requestFocus();
			mobileInput.startAnimation(UiHelpers.ShakeAnimationHelper
					.getShakeAnimation(getContext()));
			LogUtils.makeText(getContext(), "请输入手机号码！", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		// For example, "1380013800" has 10 digits and stops here; inputs with 11 or more
		// characters go on to the format check.
		if (number.length() < 11) {
			LogUtils.makeText(getContext(), "输入长度不够11位", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		// The pattern is shared with RegisterDialog, so both dialogs accept the same number
		// format.
		if (!RegisterDialog.phonePattern.matcher(number).matches()) {
			LogUtils.makeText(getContext(), "手机格式不正确", Toast.LENGTH_SHORT)
					.show();
			mobileInput.startAnimation(UiHelpers.ShakeAnimationHelper
					.getShakeAnimation(getContext()));
			return false;
		}
		return true;
	}

	/**
	 * 检查验证码是否合法
	 */
	private boolean validateCode() {
		// The code is not trimmed, so any non-empty text, spaces included, passes this check.
		if (codeInput.getText() == null
				|| TextUtils.isEmpty(codeInput.getText().toString())) {
			codeInput.requestFocus();
			LogUtils.makeText(getContext(), "验证码不能为空", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		return true;
	}

	/**
	 * 发送验证码
	 */
	final void requestSmsCode() {
		// The number is saved only after it passes validation, and no request starts while sending
		// is true, which SendCodeCallback2 sets at start and clears on finish, failure or success.
		if (validateMobile()) {
			mobile = mobileInput.getText().toString().trim();
			if (!sending) {
				requestCode(mobile);
			}
		}
	}

	/**
	 * 请求短信验证码
	 */
	private void requestCode(String mobile) {
		// The user id and token come from the activity's login popup; if getPopupDialog returns
		// null, no request is sent and no message is shown.
		LoginDialog dialog = activity.getPopupDialog();
		if (dialog != null) {
			userId = dialog.getMobile();
			userToken = dialog.getPassword();
			apiClient.tuziSendCode(userId, userToken, mobile,
					new SendCodeCallback2(this));
		}
	}

	/**
	 * 手机注册
	 */
	public void register() {
		// Credentials are refreshed from the login popup on each call, like requestCode; the
		// number is trimmed but the code is sent as typed, and nothing is sent when the popup is
		// null.
		LoginDialog dialog = activity.getPopupDialog();
		if (dialog != null) {
			userId = dialog.getMobile();
			userToken = dialog.getPassword();
			String mobile = mobileInput.getText().toString().trim();
			String code = codeInput.getText().toString();
			apiClient.tuziCheckCode(userId, userToken, mobile, code,
					new RegisterCallback2(this));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed, so the default handler never closes the dialog; while exiting
		// is true, further presses are ignored instead of restarting the exit animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!exiting) {
				playExitAnimation();
			}
			return true;
		}
		// Other keys go to the superclass, but false is returned whatever the superclass reports.
		super.onKeyDown(keyCode, event);
		return false;
	}

	private void playEnterAnimation() {
		// The top bar slides down from one own-height above its place, and the content bar slides
		// up from one own-height below, both in 500 ms; fill-after keeps them in their final
		// position.
		TranslateAnimation topAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
		topAnim.setDuration(500);
		topAnim.setFillEnabled(true);
		topAnim.setFillAfter(true);
		topBar.startAnimation(topAnim);

		TranslateAnimation contentAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
		contentAnim.setDuration(500);
		contentAnim.setFillEnabled(true);
		contentAnim.setFillAfter(true);
		contentBar.startAnimation(contentAnim);
	}

	private void playExitAnimation() {
		// Both bars move two own-heights off screen. Only the content animation gets the end
		// listener, and because both last 500 ms, one callback covers the whole exit.
		TranslateAnimation topAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				-2f);
		topAnim.setDuration(500);
		topAnim.setFillEnabled(true);
		topAnim.setFillAfter(true);
		topBar.startAnimation(topAnim);

		TranslateAnimation contentAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 2f);
		contentAnim.setDuration(500);
		contentAnim.setFillEnabled(true);
		contentAnim.setFillAfter(true);
		contentBar.startAnimation(contentAnim);
		contentAnim.setAnimationListener(new ToggleAnimationListener(this));
	}

	/**
	 * Reverses showHint: the label drops from 35% of the parent's height above its place back to
	 * rest while scaling from 0.8 to 1.0 around its top-left corner. When it ends, the label is
	 * hidden and the matching input's placeholder text comes back.
	 */
	void hideHint(final View view) {
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_PARENT, -0.35f,
				Animation.RELATIVE_TO_PARENT, 0f);
		anim.setDuration(500);
		ScaleAnimation scale = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		scale.setDuration(500);
		set.setFillEnabled(true);
		set.setFillAfter(true);
		set.addAnimation(anim);
		set.addAnimation(scale);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
				// Identity comparison picks which input gets its hint restored; any other view is
				// only hidden.
				if (view == mobileHint) {
					mobileInput.setHint("请输入手机号码");
				} else if (view == codeHint) {
					codeInput.setHint("请输入验证码");
				}
			}
		});
		view.startAnimation(set);
	}

	/**
	 * The label is made visible before animating, because a GONE view draws nothing. It then rises
	 * by 35% of the parent's height and shrinks to 80% in 500 ms, and fill-after keeps it raised.
	 */
	final void showHint(View view) {
		view.setVisibility(View.VISIBLE);
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
				-0.35f);
		anim.setDuration(500);
		ScaleAnimation scale = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		scale.setDuration(500);
		set.setFillEnabled(true);
		set.setFillAfter(true);
		set.addAnimation(anim);
		set.addAnimation(scale);
		view.startAnimation(set);
	}

	final void closeDialog() {
		dismiss();
	}

	/**
	 * Same movement as showHint but over 1 ms, so a field that already has text shows its label
	 * raised with no visible motion.
	 */
	private void showHintInstant(View view) {
		view.setVisibility(View.VISIBLE);
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
				-0.35f);
		anim.setDuration(1);
		ScaleAnimation scale = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		scale.setDuration(1);
		set.setFillEnabled(true);
		set.setFillAfter(true);
		set.addAnimation(anim);
		set.addAnimation(scale);
		view.startAnimation(set);
	}

	/**
	 * Package-private so that the listener and callback classes can read and change these views
	 * directly.
	 */
	EditText mobileInput, codeInput;
	TextView registerButton;
	TextView mobileHint, codeHint;
	TextView sendCodeButton;
	CountdownView sendCodeTimer;

	/**
	 * True from the start of a send-code request until its callback finishes, fails or succeeds.
	 */
	boolean sending;
	/**
	 * Last number that passed validation in requestSmsCode.
	 */
	private String mobile;
	private View topBar;
	private View contentBar;
	boolean exiting = false;

	/**
	 * Copied from the login popup before each request; RegisterCallback2 uses them to create the
	 * account or to open the next registration step.
	 */
	String userId, userToken;

	private TuziUserApi apiClient = new TuziUserApi();

	/**
	 * Field initializers run before the constructor body, so both listeners exist when setupViews
	 * reaches bindViews and attaches them.
	 */
	private View.OnClickListener clickListener = new BindPhoneClickListener(this);

	private View.OnFocusChangeListener focusListener = new BindPhoneFocusListener(
			this);

}
