/*
 * Message notification settings: a master toggle for new messages, a link to the do-not-disturb
 * screen, and sound and shake switches, all stored through NotifySettings under the current user's
 * uid. Turning messages off also forces do-not-disturb, sound and shake off, and disables their
 * controls. Turning messages on reschedules do-not-disturb alarms when that mode is set. The
 * do-not-disturb screen is opened for a result, and its status label is refreshed when it returns
 * RESULT_DND_CHANGED.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.prisarex.inmi.NotifySettings;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.widget.Switch;
import cn.prisarex.inmi.widget.TitleBar;

/**
 * 消息提醒设置界面
 */
public class UserNoticeActivity extends BaseActivity implements View.OnClickListener,
        Switch.SwitchListener {

    /**
     * REQUEST_DND is the request code for opening the do-not-disturb screen; that screen returns
     * RESULT_DND_CHANGED on every exit.
     */
    public static final int REQUEST_DND = 100;
    public static final int RESULT_DND_CHANGED = 20;
    private static final String ON_TEXT = "已开启";
    private static final String OFF_TEXT = "未开启";

    private Switch soundSwitch;
    private Switch shakeSwitch;
    private View dndSetting;
    private TextView msgInfo;
    private TextView dndInfo;
    private TextView dndText;
    private TextView soundText;
    private TextView shakeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_notice);
        initTitleBar();
        bindViews();
    }

    private void initTitleBar() {
        ActionBar actionBar = getActionBar();
        TitleBar mTitleBar = new TitleBar(this);
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(mTitleBar);
        }
        mTitleBar.setItemText(R.id.Back, null).setOnClickListener(this);
        mTitleBar.setTitle("消息提醒");
    }

    private void bindViews() {
        findViewById(R.id.new_message_notify).setOnClickListener(this);
        dndSetting = findViewById(R.id.dnd_setting);
        dndSetting.setOnClickListener(this);
        dndText = (TextView) findViewById(R.id.text_dnd);
        soundText = (TextView) findViewById(R.id.text_sound);
        shakeText = (TextView) findViewById(R.id.text_shake);
        msgInfo = (TextView) findViewById(R.id.msg_info);
        dndInfo = (TextView) findViewById(R.id.dnd_info);
        soundSwitch = (Switch) findViewById(R.id.switch_sound);
        soundSwitch.setOnCheckedChangeListener(this);
        shakeSwitch = (Switch) findViewById(R.id.switch_shake);
        shakeSwitch.setOnCheckedChangeListener(this);
        // The status labels, and the enabled state they imply, are computed before the switches
        // take their saved values below.
        updateMsgStatus();
        updateDndStatus();
        soundSwitch.setChecked(NotifySettings.getInstance().isSound());
        shakeSwitch.setChecked(NotifySettings.getInstance().isShake());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Back:
                finish();
                break;
            case R.id.new_message_notify:
                // Flips the stored flag. If it is now on and do-not-disturb is set, the alarms are
                // scheduled. If it is now off, they are cancelled here, before updateMsgStatus,
                // because updateEnabled then clears the do-not-disturb flag and this isDnd check
                // would no longer hold.
                boolean before = NotifySettings.getInstance().isNewMessageReceive();
                NotifySettings.getInstance().setNewMessageReceive(this,
                        AccountSession.getCurrentUser().uid, !before);
                if (NotifySettings.getInstance().isNewMessageReceive()) {
                    if (NotifySettings.getInstance().isDnd()) {
                        NotifySettings.getInstance().scheduleDndAlarms(getApplicationContext());
                    }
                } else if (NotifySettings.getInstance().isDnd()) {
                    NotifySettings.getInstance().cancelDndAlarms(getApplicationContext());
                }
                updateMsgStatus();
                break;
            case R.id.dnd_setting:
                startActivityForResult(new Intent(this, UserNoticeDNDActivity.class), REQUEST_DND);
                break;
        }
    }

    @Override
    public void onCheckedChanged(View v, boolean enable) {
        switch (v.getId()) {
            case R.id.switch_sound:
                NotifySettings.getInstance().setSound(this, AccountSession.getCurrentUser().uid, enable);
                break;
            case R.id.switch_shake:
                NotifySettings.getInstance().setShake(this, AccountSession.getCurrentUser().uid, enable);
                break;
        }
    }

    private void updateMsgStatus() {
        // The label shows on in orange or off in opaque light gray (ARGB 0xFFCCCCCC), and then the
        // dependent controls follow.
        boolean on = NotifySettings.getInstance().isNewMessageReceive();
        if (on) {
            msgInfo.setText(ON_TEXT);
            msgInfo.setTextColor(getResources().getColor(R.color.default_text_orange_dark));
        } else {
            msgInfo.setText(OFF_TEXT);
            msgInfo.setTextColor(0xFFCCCCCC);
        }
        updateEnabled(on);
    }

    private void updateEnabled(boolean on) {
        // With messages off, do-not-disturb, sound and shake are cleared both on screen and in
        // storage. Turning messages back on only re-enables the controls; it does not restore
        // earlier values.
        if (!on && NotifySettings.getInstance().isDnd()) {
            NotifySettings.getInstance().setDnd(this, AccountSession.getCurrentUser().uid, false);
            updateDndStatus();
        }
        dndSetting.setEnabled(on);
        dndText.setEnabled(on);
        soundText.setEnabled(on);
        shakeText.setEnabled(on);
        soundSwitch.setEnabled(on);
        shakeSwitch.setEnabled(on);
        if (!on && soundSwitch.isChecked()) {
            soundSwitch.setChecked(false);
            NotifySettings.getInstance().setSound(this, AccountSession.getCurrentUser().uid, false);
        }
        if (!on && shakeSwitch.isChecked()) {
            shakeSwitch.setChecked(false);
            NotifySettings.getInstance().setShake(this, AccountSession.getCurrentUser().uid, false);
        }
    }

    private void updateDndStatus() {
        if (NotifySettings.getInstance().isDnd()) {
            dndInfo.setText(ON_TEXT);
            dndInfo.setTextColor(getResources().getColor(R.color.default_text_orange_dark));
        } else {
            dndInfo.setText(OFF_TEXT);
            dndInfo.setTextColor(0xFFCCCCCC);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The label is refreshed only for the do-not-disturb request with the changed result; that
        // screen sets this result on Back as well as Save.
        if (requestCode == REQUEST_DND && resultCode == RESULT_DND_CHANGED) {
            updateDndStatus();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
