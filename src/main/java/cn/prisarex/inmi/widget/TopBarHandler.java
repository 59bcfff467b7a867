/*
 * Applies device-dialog updates posted to this handler on its looper thread: code -1 shows
 * bar.selectedDevice in the dialog, refreshes the list and closes the dialog; 0 only refreshes; 1
 * refreshes and closes; other codes are ignored.
 */
package cn.prisarex.inmi.widget;

import android.os.Handler;
import android.os.Message;

class TopBarHandler extends Handler{
    final RemoteControlTopBar bar;

    TopBarHandler(RemoteControlTopBar bar) {
        this.bar = bar;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                bar.deviceDialog.showDevice(bar.selectedDevice);
                bar.deviceAdapter.notifyDataSetChanged();
                bar.deviceDialog.dismiss();
                break;
            case 0:
                bar.deviceAdapter.notifyDataSetChanged();
                break;
            case 1:
                bar.deviceAdapter.notifyDataSetChanged();
                bar.deviceDialog.dismiss();
                break;
        }
    }
}
