/*
 * Reports the result of an update check made for AboutUsActivity. When an update exists, it opens
 * the update library's dialog on that activity; the other handled outcomes show a short message
 * through LogUtils.show.
 */
package cn.prisarex.inmi.activity;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import org.common.android.util.LogUtils;

class AboutUsUpdateListener implements UmengUpdateListener {
    final AboutUsActivity activity;

    AboutUsUpdateListener(AboutUsActivity aboutUsActivity) {
        this.activity = aboutUsActivity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        // Only statuses 0, 1 and 3 give the user any feedback; any other value, including 2, falls
        // through the switch without a message.
        switch (updateStatus) {
            case 0: // has update
                UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
                break;
            case 1: // has no update
                LogUtils.show("当前已最新版");
                break;
            case 3: // time out
                LogUtils.show("连接超时，请稍候重试");
                break;
        }
    }
}
