/*
 * Full-screen dialog for resetting a password by phone: it collects a mobile number, an SMS code
 * and a new password typed twice, then requests the code and submits the reset through
 * PasswordApi. Listener and callback classes in this package share its package-private view
 * fields, its sending and closing flags and methods such as sendCode, submit and closeDialog.
 * Showing slides two bars in, and back slides them out before dismissal.
 */
package cn.prisarex.inmi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.UiHelpers;
import cn.prisarex.inmi.bean.Salt;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.test.api.JsonResponseHandler;
import cn.prisarex.inmi.test.api.PasswordApi;
import cn.prisarex.inmi.widget.CountdownView;
import org.common.android.util.LogUtils;

public class ResetPasswordDialog extends Dialog {

  /**
   * Host activity; callbacks show the loading overlay on it and check its type.
   */
  Activity activity;

  private View loginTopBar;
  private View loginContentBar;
  /**
   * Raised by the send-code callback while a request is in flight; sendCode() makes no new request
   * while it is true.
   */
  boolean sending;
  private ImageView backButton;
  private TextView registerButton;

  EditText mobileText, codeText, passwordText, confirmPasswordText;
  TextView mobileAnimText, codeAnimText, passwordAnimText, confirmPasswordAnimText, sendCodeButton;
  CountdownView sendCodeTime;
  private PasswordApi api = new PasswordApi();
  /**
   * Field initializers run before the constructor body calls setupWindow, so bindViews attaches
   * these listeners as non-null objects.
   */
  private View.OnClickListener clickListener = new ResetClickListener(this);
  private JsonResponseHandler<StatusBean<Salt>> sendCodeCallback = new SendCodeCallback3(this);
  private View.OnFocusChangeListener focusListener = new InputFocusListener(this);

  public ResetPasswordDialog(Activity activity) {
    super(activity, R.style.Dialog_Fullscreen);
    this.activity = activity;
    setupWindow();
  }

  protected ResetPasswordDialog(Activity activity, boolean cancelable,
      DialogInterface.OnCancelListener cancelListener) {
    super(activity, cancelable, cancelListener);
    this.activity = activity;
    setupWindow();
  }

  /**
   * Called from both constructors; no view field may be touched before it has run.
   */
  protected void setupWindow() {
    // The no-title feature has to be requested before setContentView, or the platform throws.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.setContentView(R.layout.home_find_pwd_dialog);

    Window window = getWindow();
    // 0x000000 has a zero alpha byte, so this background is fully transparent.
    ColorDrawable cd = new ColorDrawable(0x000000);
    window.setBackgroundDrawable(cd);
    WindowManager m = window.getWindowManager();
    Display d = m.getDefaultDisplay();
    DisplayMetrics dm = new DisplayMetrics();
    d.getMetrics(dm);
    WindowManager.LayoutParams p = window.getAttributes();
    p.width = dm.widthPixels;
    p.height = dm.heightPixels;
    window.setAttributes(p);
    bindViews();
  }

  private void bindViews() {
    backButton = (ImageView) findViewById(R.id.back_button);
    backButton.setOnClickListener(clickListener);
    loginTopBar = findViewById(R.id.login_top_bar);
    loginContentBar = findViewById(R.id.login_content_bar);
    mobileText = (EditText) findViewById(R.id.mobile_text);
    codeText = (EditText) findViewById(R.id.code_text);
    passwordText = (EditText) findViewById(R.id.password_text);
    confirmPasswordText = (EditText) findViewById(R.id.confirm_password_text);
    mobileText.setOnFocusChangeListener(focusListener);
    codeText.setOnFocusChangeListener(focusListener);
    passwordText.setOnFocusChangeListener(focusListener);
    confirmPasswordText.setOnFocusChangeListener(focusListener);
    mobileAnimText = (TextView) findViewById(R.id.mobile_anim_text);
    codeAnimText = (TextView) findViewById(R.id.code_anim_text);
    passwordAnimText = (TextView) findViewById(R.id.password_anim_text);
    confirmPasswordAnimText = (TextView) findViewById(R.id.confirm_password_anim_text);
    sendCodeButton = (TextView) findViewById(R.id.send_code_button);
    sendCodeTime = (CountdownView) findViewById(R.id.send_code_time);
    // Countdown end restores the send button; after a 200 reply the send-code callback hides that
    // button and shows this countdown.
    sendCodeTime.setOnDismissListener(new ResendCountdownListener(this));

    sendCodeButton.setOnClickListener(clickListener);
    // The countdown shares the click listener, but its id is not among the ids that listener
    // handles, so taps on it do nothing.
    sendCodeTime.setOnClickListener(clickListener);

    registerButton = (TextView) findViewById(R.id.register_button);
    registerButton.setOnClickListener(clickListener);
  }

  @Override
  public void show() {
    super.show();
    sendCodeButton.setText("发送验证码");
    if (mobileText.getText() == null || TextUtils.isEmpty(mobileText.getText())) {
      mobileText.setHint("请输入手机号码");
    } else {
      mobileText.setHint("");
      showQuick(mobileAnimText);
    }
    if (codeText.getText() == null || TextUtils.isEmpty(codeText.getText())) {
      codeText.setHint("请输入验证码");
    } else {
      codeText.setHint("");
      showQuick(codeAnimText);
    }
    if (passwordText.getText() == null || TextUtils.isEmpty(passwordText.getText())) {
      passwordText.setHint("设置新密码");
    } else {
      passwordText.setHint("");
      showQuick(passwordAnimText);
    }
    if (confirmPasswordText.getText() == null
        || TextUtils.isEmpty(confirmPasswordText.getText())) {
      confirmPasswordText.setHint("确认密码");
    } else {
      confirmPasswordText.setHint("");
      showQuick(confirmPasswordAnimText);
    }
    showEntryAnimation();
  }

  /**
   * The && chain stops at the first failing check, so only that field toasts and takes focus.
   */
  final boolean validateInputs() {
    return validateMobile() && validateCode() && validatePasswords();
  }

  /**
   * Trims the number, then rejects it in order as empty (pink hint, focus, shake), shorter than 11
   * characters, or not matching RegisterDialog.phonePattern. A 10-digit entry stops at the length
   * check; a 12-digit one rests on the pattern.
   */
  private boolean validateMobile() {
    boolean valid = false;
    String mobile = mobileText.getText().toString().trim();
    if (mobile == null || "".equals(mobile)) {
      mobileText.setHintTextColor(getContext().getResources().getColor(R.color.pink));
      mobileText.requestFocus();
      mobileText.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getContext()));
      LogUtils.makeText(getContext(), "请输入手机号码！", Toast.LENGTH_SHORT).show();
    } else if (mobile.length() < 11) {
      LogUtils.makeText(getContext(), "输入长度不够11位", Toast.LENGTH_SHORT).show();
    } else if (!RegisterDialog.phonePattern.matcher(mobile).matches()) {
      LogUtils.makeText(getContext(), "手机格式不正确", Toast.LENGTH_SHORT).show();
    } else {
      valid = true;
    }

    return valid;
  }

  /**
   * Only checks that a code was typed; no length or format check is made.
   */
  private boolean validateCode() {
    boolean valid = false;
    if (codeText.getText() == null || TextUtils.isEmpty(codeText.getText().toString())) {
      codeText.requestFocus();
      LogUtils.makeText(getContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
    } else {
      valid = true;
    }
    return valid;
  }

  /**
   * Both fields must be non-empty and equal by exact, untrimmed comparison, so a trailing space
   * makes them differ; a mismatch moves no focus.
   */
  private boolean validatePasswords() {
    boolean valid = false;
    if (passwordText.getText() == null || TextUtils.isEmpty(passwordText.getText().toString())) {
      LogUtils.makeText(getContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
      passwordText.requestFocus();
    } else if (confirmPasswordText.getText() == null
        || TextUtils.isEmpty(confirmPasswordText.getText().toString())) {
      LogUtils.makeText(getContext(), "确认密码不能为空", Toast.LENGTH_SHORT).show();
      confirmPasswordText.requestFocus();
    } else if (!confirmPasswordText.getText().toString()
        .equals(passwordText.getText().toString())) {
      LogUtils.makeText(getContext(), "两次密码输入不一致", Toast.LENGTH_SHORT).show();
    } else {
      valid = true;
    }
    return valid;
  }

  /**
   * Validates the number first, with the same feedback as on submit, then drops the tap while the
   * sending flag is set.
   */
  final void sendCode() {
    if (validateMobile()) {
      String mobile = mobileText.getText().toString().trim();
      if (!sending) {
        requestCode(mobile);
      }
    }
  }

  private void requestCode(String mobile) {
    api.requestSaltCode(mobile, sendCodeCallback);
  }

  public void submit() {
    String mobile = mobileText.getText().toString();
    String code = codeText.getText().toString();
    String password = passwordText.getText().toString();

    // Field text is sent untrimmed, while validateMobile checked a trimmed copy; PasswordApi takes
    // the password before the code, and each call gets a fresh callback.
    api.resetPassword(mobile, password, code, new ResetPasswordCallback(this));
  }

  /**
   * Back is always consumed and starts the exit slide unless one is already running; other keys
   * reach the default handler, but false is returned whatever it reports.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handled = true;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (!closing) {
        showExitAnimation();
      }
    } else {
      handled = false;
      super.onKeyDown(keyCode, event);
    }
    return handled;
  }

  /**
   * Top bar slides down from one own height above, content bar up from one own height below, over
   * 500 ms; fill-after holds them at rest.
   */
  private void showEntryAnimation() {
    TranslateAnimation top =
        new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0);
    top.setDuration(500);
    top.setFillEnabled(true);
    top.setFillAfter(true);
    loginTopBar.startAnimation(top);

    TranslateAnimation bottom =
        new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0);
    bottom.setDuration(500);
    bottom.setFillEnabled(true);
    bottom.setFillAfter(true);
    loginContentBar.startAnimation(bottom);
  }

  /**
   * true while the exit animation runs
   */
  boolean closing = false;

  /**
   * show dialog dismiss animation
   */
  private void showExitAnimation() {
    // Entry slide reversed but two own heights far, so both bars end off screen; only the bottom
    // slide carries the dismissing listener, as both last 500 ms.
    TranslateAnimation top =
        new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -2.0f);
    top.setDuration(500);
    top.setFillEnabled(true);
    top.setFillAfter(true);
    loginTopBar.startAnimation(top);

    TranslateAnimation bottom =
        new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 2.0f);
    bottom.setDuration(500);
    bottom.setFillEnabled(true);
    bottom.setFillAfter(true);
    loginContentBar.startAnimation(bottom);
    bottom.setAnimationListener(new DismissAnimationListener2(this));
  }

  // lets the focus listener run the private hide animation
  static void hideAnimated(ResetPasswordDialog dialog, View v) {
    dialog.hideWithAnimation(v);
  }

  /**
   * Drops a label from 35% of the parent's height above back to its place, growing from 80% to
   * full size about its top-left corner over 500 ms, with a LabelDropListener attached.
   */
  private void hideWithAnimation(View v) {
    AnimationSet anim = new AnimationSet(true);
    TranslateAnimation t =
        new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_PARENT, -0.35f, Animation.RELATIVE_TO_PARENT, 0.0f);
    t.setDuration(500);
    ScaleAnimation s =
        new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f);
    s.setDuration(500);
    anim.setFillEnabled(true);
    anim.setFillAfter(true);
    anim.addAnimation(t);
    anim.addAnimation(s);
    anim.setAnimationListener(new LabelDropListener(v));
    v.startAnimation(anim);
  }

  /**
   * Reverse of the drop: the label is made visible, then raised by 35% of the parent height and
   * shrunk to 80%, held there by fill-after.
   */
  final void showWithAnimation(View v) {
    v.setVisibility(View.VISIBLE);
    AnimationSet anim = new AnimationSet(true);
    TranslateAnimation t =
        new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -0.35f);
    t.setDuration(500);
    ScaleAnimation s =
        new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f);
    s.setDuration(500);
    anim.setFillEnabled(true);
    anim.setFillAfter(true);
    anim.addAnimation(t);
    anim.addAnimation(s);
    v.startAnimation(anim);
  }

  /**
   * Dismisses at once without the exit slide; the back button and the end of the exit slide both
   * land here.
   */
  final void closeDialog() {
    this.dismiss();
  }

  /**
   * Same raise as showWithAnimation but lasting 1 ms, so labels of filled fields appear raised
   * almost at once on opening.
   */
  private void showQuick(View v) {
    v.setVisibility(View.VISIBLE);
    AnimationSet anim = new AnimationSet(true);
    TranslateAnimation t =
        new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -0.35f);
    t.setDuration(1);
    ScaleAnimation s =
        new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f);
    s.setDuration(1);
    anim.setFillEnabled(true);
    anim.setFillAfter(true);
    anim.addAnimation(t);
    anim.addAnimation(s);
    v.startAnimation(anim);
  }

}
