/*
 * Turns the two do-not-disturb alarm broadcasts into changes of the current user's new-message
 * setting, and only while DND is enabled. Both flags are read once from the NotifySettings
 * singleton before any branch runs. The start alarm can only switch receiving off, and the end
 * alarm can only switch it back on.
 */
package cn.prisarex.inmi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.prisarex.inmi.NotifySettings;
import cn.prisarex.inmi.account.AccountSession;

/**
 * 免打扰闹铃广播接收者
 * <p/>
 * 到达免打扰开始时间 -> {@link NotifySettings#setNewMessageReceive(Context, String, boolean)} 修改设置
 * <p/>
 * 到达免打扰结束时间 -> {@link NotifySettings#setNewMessageReceive(Context, String, boolean)} 修改设置
 */
public class AlarmDNDTimeReceiver extends BroadcastReceiver {

    public AlarmDNDTimeReceiver() {
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {

        final String action = intent.getAction();
        final boolean isNewMessageReceive = NotifySettings.getInstance().isNewMessageReceive();
        final boolean isDnd = NotifySettings.getInstance().isDnd();

        // Each branch writes only when the value would really change, so a repeated alarm does
        // nothing. Any other action is ignored.
        if ("action.DND.ALARM.FROM".equals(action)) {

            // 允许接收 --> 不允许接收
            if (isNewMessageReceive && isDnd) {
                NotifySettings.getInstance().setNewMessageReceive(context, AccountSession.getCurrentUser().uid, false);
            }

        } else if ("action.DND.ALARM.TO".equals(action)) {

            // 不允许接收 --> 允许接收
            if (!isNewMessageReceive && isDnd) {
                NotifySettings.getInstance().setNewMessageReceive(context, AccountSession.getCurrentUser().uid, true);
            }
        }
    }
}
