/*
 * Handles a pick in the DLNA device dialog for a RemoteControlTopBar: it stores the dialog's
 * adapter on the bar and releases a previously selected, different device. It then either starts
 * playback at once or marks the new device as loading and asks the bar to connect it.
 */
package cn.prisarex.inmi.widget;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import cn.prisarex.inmi.adapter.DeviceAdapter;
import cn.prisarex.inmi.bean.Loadable;
import cn.prisarex.inmi.dialog.DlnaDevicesDialog;

class DeviceSelectListener implements DlnaDevicesDialog.DeviceSelectListener {
    final RemoteControlTopBar bar;

    DeviceSelectListener(RemoteControlTopBar bar) {
        this.bar = bar;
    }

    @Override
    public void onDeviceSelected(DialogInterface dialog, AdapterView<?> adapterView, View view,
                                 int position) {
        // Kept on the bar so TopBarHandler later refreshes this same list.
        bar.deviceAdapter = (DeviceAdapter) adapterView.getAdapter();
        Loadable.LoadDevice device = bar.deviceAdapter.getDevice(position);
        // a different device was picked: release the previous one
        if (bar.selectedDevice != null && !bar.selectedDevice.equals(device)) {
            bar.selectedDevice.changeLoad(Loadable.LoadCode.NORMAL);
            bar.selectedDevice.setConnect(false);
            if (position == 0 && device.type == 1) {
                // first entry of type 1 is selected directly without loading
                bar.selectedDevice = device;
                bar.selectedDevice.setConnect(true);
                bar.selectedDevice.changeLoad(Loadable.LoadCode.SUCCESS);
                bar.startPlayback(device);
                return;
            }
        }
        // A device already loading or connected is left as it is, so repeated taps start no second
        // connection.
        if (device.isLoading() || device.isSuccessed()) {
            return;
        }
        device.changeLoad(Loadable.LoadCode.LOADING);
        // Refreshes the rows so the picked device shows its loading state.
        bar.deviceAdapter.notifyDataSetChanged();
        bar.selectedDevice = device;
        bar.connectDevice(device);
    }

}
