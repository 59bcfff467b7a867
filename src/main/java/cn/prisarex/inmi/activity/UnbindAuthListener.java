/*
 * Reports the result of revoking a social platform's authorization from the account binding
 * screen. Status 200 records the unbound state through the activity. Any other status puts the
 * code in the message and has the activity toggle that platform's switch.
 */
package cn.prisarex.inmi.activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.common.android.util.LogUtils;

class UnbindAuthListener implements SocializeListeners.SocializeClientListener {
    
    private final SHARE_MEDIA media;

    UnbindAuthListener(UserBindAccountActivity context, SHARE_MEDIA media) {
        activity = context;
        this.media = media;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, SocializeEntity entity) {
        String showText = null;
        // The message names the platform through the media's string form.
        if (status == 200) {
            showText = "解除" + media.toString() + "平台授权成功";
            activity.saveBindState(media);
        } else {
            showText = "解除" + media.toString() + "平台授权失败[" + status + "]";
            activity.toggleSinaState(media);
        }
        LogUtils.show(showText);
    }

    final UserBindAccountActivity activity;
}
