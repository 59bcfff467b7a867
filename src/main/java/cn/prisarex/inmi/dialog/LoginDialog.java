/*
 * Full-screen email and password login dialog hosted by a HomeActivity. The constructor sizes the
 * window and binds views; show slides the top and content bars in and places the floating field
 * labels, while LoginFocusListener moves those labels as focus changes. A login click that passes
 * validateInput shows a loading indicator and sends the stored email and password through
 * TuziUserApi, whose reply goes to LoginResponseHandler. The Back key slides both bars out and
 * dismisses once the content bar's animation ends; the animating flag blocks a second Back in the
 * meantime.
 */
package cn.prisarex.inmi.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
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

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.HomeActivity;
import cn.prisarex.inmi.activity.UiHelpers;
import cn.prisarex.inmi.bean.Package;
import cn.prisarex.inmi.bean.Tuzi;
import cn.prisarex.inmi.test.api.JsonResponseHandler;
import cn.prisarex.inmi.test.api.TuziUserApi;
import cn.prisarex.inmi.util.UiHelper;

import org.common.android.util.LogUtils;

public class LoginDialog extends Dialog {

    /**
     * Package-private so LoginResponseHandler can finish it, start activities from it or call
     * markSplashFinished on it.
     */
    HomeActivity activity;

    public LoginDialog(HomeActivity context) {
        super(context, R.style.Dialog_Fullscreen);
        this.activity = context;
        setupWindow();
    }

    protected LoginDialog(HomeActivity context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.activity = context;
        setupWindow();
    }

    protected void setupWindow() {
        // Must precede setContentView, and bindViews below relies on the layout already being set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home_tuzi_login_dialog);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Reads the display size in pixels and gives the window exactly that width and height, for
        // example 1080 by 1920, so the dialog covers the whole display.
        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = metrics.widthPixels;
        params.height = metrics.heightPixels;
        window.setAttributes(params);
        bindViews();
    }

    /**
     * Package-private so LoginFocusListener can reach them; each AnimText view is the floating
     * label paired with the field of the same prefix.
     */
    TextView mobileText, passwordText, mobileAnimText, passwordAnimText;

    private View loginTopBar;
    private View loginContentBar;

    private ImageView backButton;

    private TextView loginButton;

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(clickListener);

        loginTopBar = findViewById(R.id.login_top_bar);
        loginTopBar.requestFocus();
        loginContentBar = findViewById(R.id.login_content_bar);

        mobileText = (TextView) findViewById(R.id.mobile_text);
        passwordText = (TextView) findViewById(R.id.password_text);
        mobileText.setOnFocusChangeListener(focusListener);
        passwordText.setOnFocusChangeListener(focusListener);

        mobileAnimText = (TextView) findViewById(R.id.mobile_anim_text);
        passwordAnimText = (TextView) findViewById(R.id.password_anim_text);

        loginButton = (TextView) findViewById(R.id.login_button);
        loginButton.setOnClickListener(clickListener);
    }

    @Override
    public void show() {
        super.show();
        // Moves focus to the top bar, off the two fields, so neither starts focused; the checks
        // below then set each hint and label from the field's current text.
        loginTopBar.requestFocus();
        slideInViews();
        // A field that already holds text gets its hint cleared and its label raised at once; an
        // empty field shows its placeholder hint instead.
        if (mobileText.getText() != null && !TextUtils.isEmpty(mobileText.getText())) {
            mobileText.setHint("");
            showLabelInstant(mobileAnimText);
        } else {
            mobileText.setHint("邮箱");
        }
        if (passwordText.getText() != null && !TextUtils.isEmpty(passwordText.getText())) {
            passwordText.setHint("");
            showLabelInstant(passwordAnimText);
        } else {
            passwordText.setHint("密码");
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * True from the start to the end of the slide-out animation; LoginAnimationListener sets and
     * clears it.
     */
    boolean animating = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. While the slide-out runs, a repeat press is ignored so the
        // animation does not restart.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!animating) {
                slideOutAndDismiss();
            }
            return true;
        } else {
            super.onKeyDown(keyCode, event);
            return false;
        }
    }

    private TuziUserApi requester = new TuziUserApi();

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor's setupWindow calls bindViews.
     */
    private View.OnClickListener clickListener = new LoginClickListener(this);

    /**
     * Filled in by validateInput and read back by LoginResponseHandler through getMobile and
     * getPassword after the request returns.
     */
    String mobile,password;

    /**
     * Returns true only when the trimmed email is non-empty and matches Patterns.EMAIL_ADDRESS,
     * and the password is 6 to 16 characters inclusive; for example 5 or 17 characters fail, while
     * 6 or 16 pass. Each failure shakes the field at fault, and an empty field also gets focus.
     */
    final boolean validateInput() {
        boolean result = false;
        mobile = mobileText.getText().toString().trim();
        if (mobile != null && !"".equals(mobile)) {
            if (!Patterns.EMAIL_ADDRESS.matcher(mobile).matches()) {
                LogUtils.show("邮箱格式不正确！");
                mobileText.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getContext()));
            } else {
                // Read only after the email passes and not trimmed, so spaces count toward the
                // length.
                password = passwordText.getText().toString();
                if (password != null && !"".equals(password)) {
                    if (password.length() < 6 || password.length() > 16) {
                        LogUtils.show("密码长度必须是6-16位之间!");
                        passwordText.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getContext()));
                    } else {
                        result = true;
                    }
                } else {
                    passwordText.requestFocus();
                    passwordText.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getContext()));
                }
            }
        } else {
            mobileText.requestFocus();
            mobileText.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getContext()));
        }
        return result;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Created once as a field initializer and reused for every login request.
     */
    private JsonResponseHandler<Package<Tuzi>> responseHandler = new LoginResponseHandler(this);

    /**
     * Called only after validateInput succeeded, so mobile and password hold the current input.
     * The soft keyboard is hidden before the loading indicator is shown over the activity.
     */
    final void onLoginClicked(View v) {
        UiHelper.hideSoftInput(getContext(), v);
        UiHelpers.LoadingDialogHelper.showLoading(activity);
        requester.tuziLogin(mobile, password, responseHandler);
    }

    /**
     * Closes immediately; slideOutAndDismiss is the animated close.
     */
    final void onBackClicked() {
        dismiss();
    }

    /**
     * RELATIVE_TO_SELF deltas are fractions of each bar's own size. The top bar starts one height
     * above its place (-1) and the content bar one height below (1); both reach 0 in 500 ms, and
     * fill-after holds the end position.
     */
    private void slideInViews() {
        TranslateAnimation topToDown = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0
        );
        topToDown.setDuration(500);
        topToDown.setFillEnabled(true);
        topToDown.setFillAfter(true);
        loginTopBar.startAnimation(topToDown);

        TranslateAnimation bottomToUp = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0
        );
        bottomToUp.setDuration(500);
        bottomToUp.setFillEnabled(true);
        bottomToUp.setFillAfter(true);
        loginContentBar.startAnimation(bottomToUp);
    }

    /**
     * Reverse of slideInViews, except each bar travels two of its own heights, up to -2 and down
     * to 2. Only the content bar's animation gets LoginAnimationListener, which dismisses the
     * dialog when it ends; both last 500 ms, so they end together.
     */
    public void slideOutAndDismiss() {
        TranslateAnimation topToDown = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -2
        );
        topToDown.setDuration(500);
        topToDown.setFillEnabled(true);
        topToDown.setFillAfter(true);
        loginTopBar.startAnimation(topToDown);

        TranslateAnimation bottomToUp = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 2
        );
        bottomToUp.setDuration(500);
        bottomToUp.setFillEnabled(true);
        bottomToUp.setFillAfter(true);
        loginContentBar.startAnimation(bottomToUp);
        bottomToUp.setAnimationListener(new LoginAnimationListener(this));
    }

    /**
     * Like clickListener, this is initialized before the constructor body runs bindViews.
     */
    private View.OnFocusChangeListener focusListener = new LoginFocusListener(this);

    /**
     * Drops a floating label back onto its field. It moves from 0.35 of the parent's height above
     * down to 0 and grows from 0.8 to full size about its top-left corner, over 500 ms.
     * LabelDropListener receives the label to act on when the set runs.
     */
    final void hideLabel(View anim) {
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_PARENT, -0.35f,
                Animation.RELATIVE_TO_PARENT, 0
        );
        translate.setDuration(500);

        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1,
                0.8f, 1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0
        );
        scaleAnimation.setDuration(500);

        set.setFillEnabled(true);
        set.setFillAfter(true);
        set.addAnimation(translate);
        set.addAnimation(scaleAnimation);
        set.setAnimationListener(new LabelDropListener(anim));
        anim.startAnimation(set);
    }

    /**
     * Opposite of hideLabel: makes the label visible, then lifts it by 0.35 of the parent's height
     * and shrinks it to 0.8 about its top-left corner, holding that end state through fill-after.
     * In a 200-pixel-high parent, for example, the label rises 70 pixels.
     */
    final void showLabel(View anim) {
        anim.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, -0.35f
        );
        translate.setDuration(500);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f,
                1, 0.8f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0
        );
        scaleAnimation.setDuration(500);

        set.setFillEnabled(true);
        set.setFillAfter(true);
        set.addAnimation(translate);
        set.addAnimation(scaleAnimation);
        anim.startAnimation(set);
    }

    /**
     * Same end state as showLabel but over 1 ms, so the label of a field that already holds text
     * appears raised without a visible move.
     */
    private void showLabelInstant(View anim) {
        anim.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, -0.35f
        );
        translate.setDuration(1);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f,
                1, 0.8f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0
        );
        scaleAnimation.setDuration(1);

        set.setFillEnabled(true);
        set.setFillAfter(true);
        set.addAnimation(translate);
        set.addAnimation(scaleAnimation);
        anim.startAnimation(set);
    }

}
