/*
 * Handles broadcasts from the push SDK and dispatches on the integer "action" extra. A new client
 * id is stored in InMiApplication.clientId and, when a logged-in user has a uid, bound to that uid
 * on the server through ClientIdCallback. A pass-through payload is turned into a string and
 * forwarded to InMiService as a notification command.
 */
package cn.prisarex.inmi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.service.InMiService;

public class GetuiPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        switch (bundle.getInt("action")) {
            case 10002:
                //个推获取CID成功

                // 存储 cid
                String cid = bundle.getString("clientid");
                // The id is stored before the login check, so SyncUserService.refreshUserInfo can
                // still bind it after a user logs in later.
                InMiApplication.clientId = cid;


                //将此clientId推送到服务器，完成绑定
                if (!TextUtils.isEmpty(cid) &&
                        AccountSession.getCurrentUser() != null &&
                        !TextUtils.isEmpty(AccountSession.getCurrentUser().uid)) {
                    String uId = AccountSession.getCurrentUser().uid;
                    InMiApplication.getApiClient().bindClientId(uId, cid, "1", InMiApplication.getDeviceIdentifier(), new ClientIdCallback(this), null);
                }
                break;
            case 10001:
                //收到透传消息
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null && payload.length > 0) {
                    // Decodes with the platform default charset, which on Android is UTF-8.
                    String data = new String(payload);

                    // Only hands the raw string on; InMiService parses it as JSON inside its own
                    // onStartCommand.
                    InMiService.sendNotification(context, data);
                    org.common.android.util.LogUtils.d("头传到的消息。。。。。" + data);
                } else {
                    org.common.android.util.LogUtils.d("接收的透传消息为空。。。。。。");
                }
                break;
            default:
                break;
        }
    }

}
