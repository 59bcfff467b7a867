/*
 * Applies a device picked from the DLNA device dialog to BaseLocalPlayerActivity, keeping
 * currentDevice and each device's load state in step.
 */
package cn.prisarex.inmi.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import cn.prisarex.inmi.adapter.DeviceAdapter;
import cn.prisarex.inmi.bean.Loadable;
import cn.prisarex.inmi.dialog.DlnaDevicesDialog.DeviceSelectListener;

class LocalDeviceClickListener implements DeviceSelectListener {

	final BaseLocalPlayerActivity activity;

	LocalDeviceClickListener(BaseLocalPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDeviceSelected(DialogInterface dialog, AdapterView<?> parent,
							   View v, int position) {
		activity.deviceAdapter = (DeviceAdapter) parent.getAdapter();
		Loadable.LoadDevice device = activity.deviceAdapter
				.getDevice(position);
		// Picking a device other than the current one first resets the old device to NORMAL and
		// disconnected.
		if (activity.currentDevice != null && !activity.currentDevice.equals(device)) {
			activity.currentDevice.changeLoad(Loadable.LoadCode.NORMAL);
			activity.currentDevice.setConnect(false);
			// A type-1 device at position 0 skips connecting: it is marked connected and SUCCESS
			// and applied at once.
			if (position == 0 && device.type == 1) {
				activity.currentDevice = device;
				activity.currentDevice.setConnect(true);
				activity.currentDevice.changeLoad(Loadable.LoadCode.SUCCESS);
				activity.applyDevice(device);
				return;
			}
		}
		// Other picks start a connection only if the device is neither LOADING nor SUCCESS, so
		// tapping a device that is already connecting does nothing.
		if (!device.isLoading() && !device.isSuccessed()) {
			device.changeLoad(Loadable.LoadCode.LOADING);
			activity.deviceAdapter.notifyDataSetChanged();

			activity.currentDevice = device;
			activity.startConnect(device);
		}
	}
}
