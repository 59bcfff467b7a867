/*
 * Runs the activity's login check and entry step for every message it receives, ignoring the
 * message's what and contents.
 */
package cn.prisarex.inmi.activity;

import android.os.Handler;
import android.os.Message;

class HomeMessageHandler extends Handler {
    final HomeActivity activity;

    HomeMessageHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.checkLoginAndEnter();
    }
}
