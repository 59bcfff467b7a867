/*
 * Lets the user switch three player options: Wi-Fi play, the me2 player and DLNA. Each is stored
 * through the NotifySettings singleton together with the current account's uid. initSwitches
 * attaches this activity as the listener and sets each switch from its stored value, and
 * onCheckedChanged writes changes back. Turning DLNA on or off also starts or stops
 * ProtocolService and posts a DlnaStateEvent on the default EventBus for its subscribers.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.NotifySettings;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.event.DlnaStateEvent;
import cn.prisarex.inmi.widget.Switch;
import cn.prisarex.inmi.widget.TitleBar;
import cn.prisarex.protocol.service.ProtocolService;
import com.prisarex.player.util.Logger;
import de.greenrobot.event.EventBus;

public class UserPlayerSettingActivity extends BaseActivity implements View.OnClickListener, Switch.OnCheckedChangeListener{
    private Switch wifiSwitch, me2Switch, dlnaSwitch;

    public static void start(Context context) {
        Intent intent = new Intent(context, UserPlayerSettingActivity.class);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_player_setting);
        initTitleBar();
        initSwitches();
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
        titleBar.setTitle("播放器设置");

    }

    private void initSwitches() {

        wifiSwitch = (Switch) findViewById(R.id.switch_wifi_play);
        wifiSwitch.setOnCheckedChangeListener(this);
        me2Switch = (Switch) findViewById(R.id.switch_me2_player);
        me2Switch.setOnCheckedChangeListener(this);

        dlnaSwitch = (Switch) findViewById(R.id.switch_dlna);
        dlnaSwitch.setOnCheckedChangeListener(this);

        // The listeners are already attached when these setChecked calls run, so the stored values
        // are loaded after the wiring is in place.
        wifiSwitch.setChecked(NotifySettings.getInstance().isWifiPlayEnabled());
        me2Switch.setChecked(NotifySettings.getInstance().isMe2PlayerEnabled());
        Logger.d("#------UserPlayerSettingActivity-------" + NotifySettings.getInstance().isDlnaEnabled());
        dlnaSwitch.setChecked(NotifySettings.getInstance().isDlnaEnabled());


    }
    /**
     * Only the back button is handled; any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:
                finish();
                break;
        }
    }
    /**
     * Every branch dereferences AccountSession.getCurrentUser(), so a current user must exist
     * whenever a switch changes.
     */
    @Override
    public void onCheckedChanged(View view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.switch_wifi_play:
                NotifySettings.getInstance().setWifiPlayEnabled(this, AccountSession.getCurrentUser().uid, isChecked);
                break;
            case R.id.switch_me2_player:
                NotifySettings.getInstance().setMe2PlayerEnabled(this, AccountSession.getCurrentUser().uid, isChecked);
                break;
            case R.id.switch_dlna:
                NotifySettings.getInstance().setDlnaEnabled(this, AccountSession.getCurrentUser().uid, isChecked);
                // The setting is saved first. The service is then started or stopped, and only
                // after that is the event posted, so subscribers hear of the new state once the
                // start or stop has been requested.
                if (isChecked) {
                    ProtocolService.start(this);
                    EventBus.getDefault().post(new DlnaStateEvent(true));
                }
                else {
                    ProtocolService.stop(this);
                    EventBus.getDefault().post(new DlnaStateEvent(false));
                }
                break;
        }
    }
}
