/*
 * Presents a full-screen registration form with fields for the mobile number, SMS code, password
 * and its confirmation. Its top bar and content slide in on show() and slide out on the back key.
 * The listener and callback classes read and change its package-level fields directly:
 * HintFocusListener moves the floating labels, ButtonClickListener calls onSendCodeClick(),
 * validate() and register(), and the two callbacks handle the UserRegisterApi responses. The
 * requesting flag blocks a second code request while one runs, and closing stops the exit
 * animation from restarting; the end of that animation dismisses the dialog.
 */
package cn.prisarex.inmi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.UiHelpers.ShakeAnimationHelper;
import cn.prisarex.inmi.test.api.UserRegisterApi;
import cn.prisarex.inmi.widget.CountdownView;

import org.common.android.util.LogUtils;

import java.util.regex.Pattern;

public class RegisterDialog extends Dialog {

    /**
     * Matches exactly 11 digits: a 1, then a digit from 1 to 9, then nine more digits. Because
     * matches() needs the whole string, 12345678901 passes, 10345678901 fails on its second digit,
     * and any 12-digit value fails.
     */
    public static final Pattern phonePattern = Pattern.compile("1([1-9])([0-9]){9}");
    private View topBar;
    private View contentBar;
    EditText mobileText;
    EditText codeText;
    EditText passwordText;
    EditText confirmPasswordText;
    private ImageView backButton;
    private TextView registerButton;
    TextView sendCodeButton;
    CountdownView sendCodeTime;
    TextView mobileAnimText;
    TextView codeAnimText;
    TextView passwordAnimText;
    TextView confirmPasswordAnimText;
    /**
     * True from SendCodeCallback.onStart until one of its completion methods clears it;
     * onSendCodeClick() skips a new request while it is set.
     */
    boolean requesting;
    Activity activity;
    /**
     * Set by DismissAnimationListener for as long as the slide-out animation runs.
     */
    boolean closing = false;
    private UserRegisterApi registerApi = new UserRegisterApi();
    /**
     * These listeners are built in field initializers, which run before the constructor body, so
     * they already exist when setupWindow() attaches them in bindViews().
     */
    private View.OnClickListener clickListener = new ButtonClickListener(this);
    private View.OnFocusChangeListener focusListener = new HintFocusListener(this);

    public RegisterDialog(Activity context) {
        super(context, R.style.Dialog_Fullscreen);
        activity = context;
        setupWindow();
    }

    protected RegisterDialog(Activity context,
            boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        activity = context;
        setupWindow();
    }

    /**
     * requestWindowFeature has to come before setContentView, since Android rejects feature
     * requests once content is set. The window is then sized to the display's full pixel width and
     * height with a transparent background, so the layout draws the whole screen.
     */
    protected void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home_register_dialog);
        Window win = this.getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();
        win.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = metrics.widthPixels;
        lp.height = metrics.heightPixels;
        win.setAttributes(lp);
        bindViews();
    }

    /**
     * Every lookup here must find its view, because show(), the validators and the listeners use
     * these fields without null checks.
     */
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(clickListener);
        topBar = findViewById(R.id.login_top_bar);
        contentBar = findViewById(R.id.login_content_bar);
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
        sendCodeTime.setOnDismissListener(new CountdownDismissListener(this));
        sendCodeButton.setOnClickListener(clickListener);
        sendCodeTime.setOnClickListener(clickListener);
        registerButton = (TextView) findViewById(R.id.register_button);
        registerButton.setOnClickListener(clickListener);
    }

    @Override
    public void show() {
        super.show();
        // Each show resets the send-code label and puts every field back to its resting state. An
        // empty field gets its hint. A field that still holds text, for example when the dialog is
        // shown again, loses its hint and has its label raised at once with showViewInstant. The
        // slide-in runs last.
        sendCodeButton.setText("发送验证码");
        if (mobileText.getText() == null || TextUtils.isEmpty(mobileText.getText())) {
            mobileText.setHint("请输入手机号码");
        } else {
            mobileText.setHint("");
            showViewInstant(mobileAnimText);
        }
        if (codeText.getText() == null || TextUtils.isEmpty(codeText.getText())) {
            codeText.setHint("请输入验证码");
        } else {
            codeText.setHint("");
            showViewInstant(codeAnimText);
        }
        if (passwordText.getText() == null || TextUtils.isEmpty(passwordText.getText())) {
            passwordText.setHint("请输入密码");
        } else {
            passwordText.setHint("");
            showViewInstant(passwordAnimText);
        }
        if (confirmPasswordText.getText() == null || TextUtils.isEmpty(confirmPasswordText.getText())) {
            confirmPasswordText.setHint("确认密码");
        } else {
            confirmPasswordText.setHint("");
            showViewInstant(confirmPasswordAnimText);
        }
        slideIn();
    }

    /**
     * The checks run in order and stop at the first failure, so only one message appears; with a
     * bad mobile number, the code and passwords are not checked at all.
     */
    final boolean validate() {
        return validateMobile() && validateCode() && validatePassword();
    }

    /**
     * Only the trimmed value is checked. Empty input also tints the hint pink, focuses the field
     * and shakes it. A 7-digit value fails the length test, and 11 or more characters go to the
     * pattern, which rejects anything that is not exactly the allowed 11 digits.
     */
    private boolean validateMobile() {
        boolean result = false;
        String mobile = mobileText.getText().toString().trim();
        if (mobile == null || "".equals(mobile)) {
            mobileText.setHintTextColor(getContext().getResources().getColor(R.color.pink));
            mobileText.requestFocus();
            mobileText.startAnimation(ShakeAnimationHelper.getShakeAnimation(getContext()));
            LogUtils.makeText(getContext(), "请输入手机号码！", 0).show();
        } else if (mobile.length() < 11) {
            LogUtils.makeText(getContext(), "输入长度不够11位", 0).show();
        } else if (!phonePattern.matcher(mobile).matches()) {
            LogUtils.makeText(getContext(), "手机格式不正确", 0).show();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Only emptiness is checked, so any non-empty code passes.
     */
    private boolean validateCode() {
        boolean result = false;
        if (codeText.getText() != null && !TextUtils.isEmpty(codeText.getText().toString())) {
            result = true;
        } else {
            codeText.requestFocus();
            LogUtils.makeText(getContext(), "验证码不能为空", 0).show();
        }
        return result;
    }

    /**
     * Passwords are not trimmed, so "abc " and "abc" count as different. An empty password is
     * reported before an empty confirmation, and a mismatch moves no focus.
     */
    private boolean validatePassword() {
        boolean result = false;
        if (passwordText.getText() == null || TextUtils.isEmpty(passwordText.getText().toString())) {
            LogUtils.makeText(getContext(), "密码不能为空", 0).show();
            passwordText.requestFocus();
        } else if (confirmPasswordText.getText() == null ||
                TextUtils.isEmpty(confirmPasswordText.getText().toString())) {
            LogUtils.makeText(getContext(), "确认密码不能为空", 0).show();
            confirmPasswordText.requestFocus();
        } else if (!confirmPasswordText.getText().toString().equals(passwordText.getText().toString())) {
            LogUtils.makeText(getContext(), "两次密码输入不一致", 0).show();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * The mobile number is validated first, with its toasts and focus changes, even while a
     * request is running; the request is then skipped silently as long as requesting is true.
     */
    final void onSendCodeClick() {
        if (!validateMobile()) {
            return;
        }
        String mobile;
        mobile = mobileText.getText().toString().trim();
        if (!requesting) {
            requestCode(mobile);
        }
    }

    private void requestCode(String mobile) {
        registerApi.requestSmsCode(mobile, new SendCodeCallback(this));
    }

    /**
     * ButtonClickListener calls this only after validate() passes. The mobile number is trimmed,
     * as in validation, while the code and password are sent exactly as typed.
     */
    public void register() {
        final String mobile = mobileText.getText().toString().trim();
        final String code = codeText.getText().toString();
        final String password = passwordText.getText().toString();
        registerApi.register(mobile, password, code, new RegisterCallback(this, password, mobile));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (!closing) {
                slideOut();
            }
            ret = true;
        } else {
            // the result of the default handling is not passed on
            super.onKeyDown(keyCode, event);
            ret = false;
        }
        return ret;
    }

    /**
     * The top bar starts one of its own heights above its place and the content one of its own
     * heights below; both reach their places in 500 ms, and fill-after keeps them there.
     */
    private void slideIn() {
        TranslateAnimation topAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        topAnim.setDuration(500);
        topAnim.setFillEnabled(true);
        topAnim.setFillAfter(true);
        topBar.startAnimation(topAnim);
        TranslateAnimation bottomAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        bottomAnim.setDuration(500);
        bottomAnim.setFillEnabled(true);
        bottomAnim.setFillAfter(true);
        contentBar.startAnimation(bottomAnim);
    }

    /**
     * Moves the top bar up and the content down by two of their own heights in 500 ms. Only the
     * content animation carries the dismiss listener; both animations share the same duration, so
     * its end also marks the end of the top bar's move.
     */
    private void slideOut() {
        TranslateAnimation topAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -2f);
        topAnim.setDuration(500);
        topAnim.setFillEnabled(true);
        topAnim.setFillAfter(true);
        topBar.startAnimation(topAnim);
        TranslateAnimation bottomAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 2f);
        bottomAnim.setDuration(500);
        bottomAnim.setFillEnabled(true);
        bottomAnim.setFillAfter(true);
        contentBar.startAnimation(bottomAnim);
        bottomAnim.setAnimationListener(new DismissAnimationListener(this));
    }

    /**
     * Reverses showView: the label starts 0.35 of its parent's height up at 0.8 scale and returns
     * to its place at full size over 500 ms, scaling from its top-left corner. LabelDropListener
     * receives the set's events.
     */
    void hideView(View view) {
        AnimationSet animSet = new AnimationSet(true);
        TranslateAnimation trans = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, -0.35f, TranslateAnimation.RELATIVE_TO_PARENT, 0f);
        trans.setDuration(500);
        ScaleAnimation scale = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, TranslateAnimation.RELATIVE_TO_SELF,
                0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        scale.setDuration(500);
        animSet.setFillEnabled(true);
        animSet.setFillAfter(true);
        animSet.addAnimation(trans);
        animSet.addAnimation(scale);
        animSet.setAnimationListener(new LabelDropListener(view));
        view.startAnimation(animSet);
    }

    /**
     * Raises a label: it is made visible, then moves up by 0.35 of its parent's height while
     * shrinking to 0.8 about its top-left corner. With a 200-pixel parent it rises 70 pixels.
     * Fill-after holds it there until hideView runs.
     */
    final void showView(View view) {
        view.setVisibility(View.VISIBLE);
        AnimationSet animSet = new AnimationSet(true);
        TranslateAnimation trans = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT,
                -0.35f);
        trans.setDuration(500);
        ScaleAnimation scale = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, TranslateAnimation.RELATIVE_TO_SELF,
                0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        scale.setDuration(500);
        animSet.setFillEnabled(true);
        animSet.setFillAfter(true);
        animSet.addAnimation(trans);
        animSet.addAnimation(scale);
        view.startAnimation(animSet);
    }

    /**
     * Dismisses at once with no slide-out; the back button and the end of the slide-out both call
     * it.
     */
    final void close() {
        dismiss();
    }

    /**
     * Reaches the same end state as showView but over 1 ms, so show() can place the labels of
     * prefilled fields in the raised position with no visible motion.
     */
    private void showViewInstant(View view) {
        view.setVisibility(View.VISIBLE);
        AnimationSet animSet = new AnimationSet(true);
        TranslateAnimation trans = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT,
                -0.35f);
        trans.setDuration(1);
        ScaleAnimation scale = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, TranslateAnimation.RELATIVE_TO_SELF,
                0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        scale.setDuration(1);
        animSet.setFillEnabled(true);
        animSet.setFillAfter(true);
        animSet.addAnimation(trans);
        animSet.addAnimation(scale);
        view.startAnimation(animSet);
    }

}
