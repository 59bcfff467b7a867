/*
 * Shows the account's current phone number with a button to replace it. When launched with
 * viewMode true, it instead shows a success state with the new number. start writes the flag, and
 * in that case the number, into the intent. onCreate reads the flag once into viewMode, and
 * onResume repaints through updateView every time the screen returns. In the default state the
 * button opens the first replacement step; in the success state it has no action and back closes
 * the screen.
 */
package cn.prisarex.inmi.activity;

import android.annotation.TargetApi;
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
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.widget.TitleBar;

public class UserReplaceMobileActivity extends BaseActivity implements View.OnClickListener {
    private ImageView icon;
    private TextView info;
    private TextView number;
    private TextView hint;
    private Button bindButton;
    private boolean viewMode = false;


    private static final String KEY_VIEW_MODE = "view_mode";
    private static final String KEY_NEW_MOBILE = "new_mobile";

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes the activities above any existing instance of this screen in
     * the task, so a launch from later in the flow lands back here instead of stacking another
     * copy. The new number is attached only when viewMode is true.
     */
    public static void start(Context context, boolean viewMode, String newMobile) {
        Intent intent = new Intent(context, UserReplaceMobileActivity.class);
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
        updateView(viewMode);
    }

    @TargetApi(11)
    private void initTitleBar() {
        ActionBar actionBar = getActionBar();
        TitleBar titleBar = new TitleBar(this);
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(titleBar);
        }

        titleBar.addButton(R.id.Back, (String) null).setOnClickListener(this);
        titleBar.setTitle("更换手机号");

    }

    private void initViews() {
        icon = (ImageView) findViewById(R.id.bind_icon);
        info = (TextView) findViewById(R.id.bind_info);
        number = (TextView) findViewById(R.id.bing_number);
        hint = (TextView) findViewById(R.id.bind_hint);

        bindButton = (Button) findViewById(R.id.bind_button);
        bindButton.setOnClickListener(this);

    }

    /**
     * Called from onResume with the field value, so the parameter always equals viewMode.
     */
    private void updateView(boolean viewMode) {
        if (viewMode) {
            icon.setImageResource(R.drawable.ic_phone_bind_success);
            info.setText(R.string.bind_success);
            hint.setText(R.string.bind_hint_success);
            bindButton.setText(R.string.complete);
            String newMobile = getIntent().getStringExtra(KEY_NEW_MOBILE);
            if (!TextUtils.isEmpty(newMobile)) {
                number.setText(newMobile);
            }
        } else {
            icon.setImageResource(R.drawable.ic_phone_bind);
            info.setText(R.string.bind_phone_number);
            hint.setText(R.string.bind_hint);
            bindButton.setText(R.string.replace_phone_number);

            // Read on every resume, so the shown number follows the session's current user.
            // getCurrentUser() is dereferenced here and must not be null.
            String mobile = AccountSession.getCurrentUser().mobile;
            number.setText(mobile);
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:
                finish();
                break;
            case R.id.bind_button:
                // In the success state the button does nothing, so the screen stays until back is
                // pressed.
                if (!viewMode) {
                    UserReplaceMobileFirstActivity.start(this);
                }
                break;
            default:
                break;
        }
    }
}
