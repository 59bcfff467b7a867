/*
 * Delivers a URL sent by message to the browser page. msg.obj must hold a String, and the URL is
 * loaded only when the current pager fragment is a BrowserMainFragment; otherwise the message is
 * dropped.
 */
package cn.prisarex.inmi.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import cn.prisarex.inmi.videobrowser.BrowserMainFragment;

class MainVideoMessageHandler extends Handler {
    final MainActivity activity;

    MainVideoMessageHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String url = (String) msg.obj;
        Fragment fragment = activity.pagerAdapter.getCurrentFragment();
        if (fragment instanceof BrowserMainFragment) {
            ((BrowserMainFragment) fragment).loadUrl(url);
        }
    }
}
