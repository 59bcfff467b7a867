/*
 * Main-thread handler for progress from the chrome client and status from jsCallback. Progress
 * updates the activity bar while the fragment is resumed. Status 1 shows the menu the first time
 * for a page, and afterwards only enables the nav button and refreshes the title. Any other status
 * ends resolving and hides the menu.
 */
package cn.prisarex.inmi.videobrowser;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.prisarex.inmi.R;

class VideoStatusHandler extends Handler {
    final VideoBrowserFragment fragment;
    VideoStatusHandler(VideoBrowserFragment videoBrowserFragment) {
        fragment = videoBrowserFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == VideoBrowserFragment.progressWhat) {
            int status = msg.arg1;
            if (fragment.resumed) {
                // Activity progress runs from 0 to 10000, so the web view's percentage is
                // multiplied by 100; 50 percent becomes 5000.
                fragment.activity.setProgress(status * 100);
            }
        } else if (msg.what == 1) {
            if(!fragment.titleResolving) {
                fragment.titleResolving = true;
                fragment.showMenu(fragment.playable.title);
            } else {
                fragment.navBar.setPlayable(true);
                TextView titleView = (TextView) fragment.playableMenu
                        .findViewById(R.id.Title);
                titleView.setText(fragment.playable.title);
            }

        } else {
            fragment.titleResolving = false;
            fragment.hideMenu();
            org.common.android.util.LogUtils.debug("没有认证到视频！");
        }
    }
}
