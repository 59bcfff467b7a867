/*
 * Shows the phone-binding prompt in one of two states, chosen by a boolean intent extra. In the
 * unbound state the button opens the first binding step. In the finished state the screen shows
 * the newly bound number and the button just closes it. start builds the intent, onCreate reads
 * the flag once into viewMode, and onResume repaints the views from it every time the screen comes
 * back to the foreground. initViews must run before the first onResume because updateView writes
 * into the views it looks up.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.widget.TitleBar;

/**
 *
 * 提示用户绑定手机
 */
public class UserBindMobileActivity  extends BaseActivity implements View.OnClickListener {

    private ImageView icon;
    private TextView info;
    private TextView number;
    private TextView hint;
    private Button bindButton;
    /**
     * Read once in onCreate. It is false when the extra is absent, so a launch without it shows
     * the unbound state.
     */
    private boolean viewMode = false;


    private static final String KEY_VIEW_MODE = "view_mode";
    private static final String KEY_NEW_MOBILE = "new_mobile";

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes the activities above any existing instance of this screen in
     * the task, so the launch does not stack a second copy. The number goes into the intent only
     * when viewMode is true, the one case where updateView reads it.
     */
    public static void start(Context context, boolean viewMode, String newMobile) {
        Intent intent = new Intent(context, UserBindMobileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(KEY_VIEW_MODE, viewMode);
        if (viewMode) {
            intent.putExtra(KEY_NEW_MOBILE, newMobile);
        }
        context.startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_mobile);

        viewMode =getIntent().getBooleanExtra(KEY_VIEW_MODE, false);

        initTitleBar();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so the views are reset each time the
        // screen reappears.
        updateView(viewMode);
    }

    private void initTitleBar() {
        ActionBar actionBar = getActionBar();
        TitleBar titleBar = new TitleBar(this);
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(titleBar);
        }

        titleBar.addButton(R.id.Back, (String) null).setOnClickListener(this);
        titleBar.setTitle("绑定手机");
    }

    private void initViews() {
        icon = (ImageView) findViewById(R.id.bind_icon);
        info = (TextView) findViewById(R.id.bind_info);
        number = (TextView) findViewById(R.id.bing_number);
        hint = (TextView) findViewById(R.id.bind_hint);

        bindButton = (Button) findViewById(R.id.bind_button);
        bindButton.setOnClickListener(this);

    }

    private void updateView(boolean viewMode) {
        if (viewMode) {
            icon.setImageResource(R.drawable.ic_phone_bind_success);
            info.setText(R.string.bind_success);
            hint.setText(R.string.bind_hint_success);
            bindButton.setText(R.string.complete);
            // An empty or missing number leaves the number view with whatever text the layout
            // already gave it.
            String newMobile = getIntent().getStringExtra(KEY_NEW_MOBILE);
            if (!TextUtils.isEmpty(newMobile)) {
                number.setText(newMobile);
            }
        } else {
            icon.setImageResource(R.drawable.ic_phone_bind);
            info.setText("未绑定手机号码");
            number.setText("绑定成功后");
            hint.setText("可用此手机号码登录以及找回密码");
            bindButton.setText("立即绑定");
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:
                finish();
                break;
            case R.id.bind_button:
                // In the finished state the button only closes the screen; otherwise it opens the
                // first of the two binding steps.
                if (viewMode) {
                    finish();
                } else {
                    UserBindMobileFirstActivity.start(this);
                }
                break;
            default:
                break;
        }

    }
}
