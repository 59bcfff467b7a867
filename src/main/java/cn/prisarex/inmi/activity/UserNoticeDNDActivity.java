/*
 * Edits the do-not-disturb hours: a switch and two cyclic hour wheels running 0–23. Values are
 * loaded from NotifySettings into local copies (dndEnabled, fromHour, toHour), and the switch and
 * wheels change only those copies and the time label. Save writes the values that differ, then
 * schedules or cancels the alarms and returns RESULT_DND_CHANGED. Back sets the same result but
 * writes nothing.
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

import com.example.michael.myapplication.adapters.NumericWheelAdapter;
import com.example.michael.myapplication.widget.WheelView;

import com.example.michael.myapplication.widget.OnWheelChangedListener;

public class UserNoticeDNDActivity extends BaseActivity implements View.OnClickListener, Switch.SwitchListener,
        OnWheelChangedListener {
    /**
     * Opaque dark gray used for the wheel item text.
     */
    private static final int TEXT_COLOR = 0xFF333333;
    private String timeFormat;
    private boolean dndEnabled;
    private int fromHour;
    private int toHour;
    private WheelView wheelFrom;
    private WheelView wheelTo;
    private TextView textTime;
    private TextView timeInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_notice_dnd);
        initTitleBar();
        loadSettings();
        initViews();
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
        mTitleBar.setItemText(R.id.Next, "保存").setOnClickListener(this);
        mTitleBar.setTitle("消息提醒");
    }

    private void loadSettings() {
        // Must run before initViews, which formats with timeFormat and positions the wheels from
        // the loaded hours. The format pads the hour to two digits and appends a resource suffix,
        // so hour 7 prints as "07" followed by that suffix.
        timeFormat = "%02d" + getString(R.string.time_formate);
        dndEnabled = NotifySettings.getInstance().isDnd();
        fromHour = NotifySettings.getInstance().getDndTimeFrom();
        toHour = NotifySettings.getInstance().getDndTimeTo();
    }

    private void initViews() {
        Switch switchDND = (Switch) findViewById(R.id.switch_dnd_time);
        switchDND.setOnCheckedChangeListener(this);
        timeInfo = (TextView) findViewById(R.id.time_info);
        textTime = (TextView) findViewById(R.id.text_time);
        wheelFrom = (WheelView) findViewById(R.id.wheel_from);
        setupWheel(wheelFrom);
        wheelTo = (WheelView) findViewById(R.id.wheel_to);
        setupWheel(wheelTo);
        // The listener is already attached, but updateWheelVisibility is still called explicitly
        // at the end, so visibility matches dndEnabled whether or not setChecked notifies.
        switchDND.setChecked(dndEnabled);
        updateTimeInfo(fromHour, toHour);
        // The adapter starts at 0, so a wheel item index equals its hour.
        wheelFrom.setCurrentItem(fromHour);
        wheelTo.setCurrentItem(toHour);
        updateWheelVisibility(dndEnabled);
    }

    private void setupWheel(WheelView wheel) {
        NumericWheelAdapter adapter = new NumericWheelAdapter(this, 0, 23, timeFormat);
        adapter.setTextColor(TEXT_COLOR);
        wheel.setViewAdapter(adapter);
        // Cyclic wheels let scrolling past 23 wrap back to 0.
        wheel.setCyclic(true);
        wheel.addChangingListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Back:
                // The result is set before finish so the caller receives it.
                finishWithResult();
                finish();
                break;
            case R.id.Next:
                // Each setting is written only when it differs from the stored value. The alarms,
                // however, are always rescheduled or cancelled on save, even if nothing changed.
                if (NotifySettings.getInstance().isDnd() != dndEnabled) {
                    NotifySettings.getInstance().setDnd(this, AccountSession.getCurrentUser().uid, dndEnabled);
                }
                if (NotifySettings.getInstance().getDndTimeFrom() != fromHour) {
                    NotifySettings.getInstance().setDndTimeFrom(this,
                            AccountSession.getCurrentUser().uid, fromHour);
                }
                if (NotifySettings.getInstance().getDndTimeTo() != toHour) {
                    NotifySettings.getInstance().setDndTimeTo(this,
                            AccountSession.getCurrentUser().uid, toHour);
                }
                if (dndEnabled) {
                    NotifySettings.getInstance().scheduleDndAlarms(getApplicationContext());
                } else {
                    NotifySettings.getInstance().cancelDndAlarms(getApplicationContext());
                }
                finishWithResult();
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(View v, boolean checked) {
        // Only the local copy changes here; nothing is stored until Save.
        dndEnabled = checked;
        updateWheelVisibility(checked);
    }

    private void updateWheelVisibility(boolean checked) {
        if (checked) {
            wheelFrom.setVisibility(View.VISIBLE);
            wheelTo.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the wheels' layout space, so the screen does not shift when the
            // switch is toggled.
            wheelFrom.setVisibility(View.INVISIBLE);
            wheelTo.setVisibility(View.INVISIBLE);
        }
        textTime.setEnabled(checked);
        timeInfo.setEnabled(checked);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        switch (wheel.getId()) {
            case R.id.wheel_from:
                fromHour = newValue;
                break;
            case R.id.wheel_to:
                toHour = newValue;
                break;
        }
        updateTimeInfo(fromHour, toHour);
    }

    private String formatHour(int hour) {
        return String.format(timeFormat, hour);
    }

    private void updateTimeInfo(int from, int to) {
        timeInfo.setText(new StringBuilder().append(formatHour(from)).append("-").append(formatHour(to)).toString());
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the screen, so it is delivered.
        finishWithResult();
        super.onBackPressed();
    }

    private void finishWithResult() {
        // Carries no extras; the caller only checks the result code, which is sent on every exit
        // whether or not anything changed.
        Intent result = new Intent();
        setResult(UserNoticeActivity.RESULT_DND_CHANGED, result);
    }

}
