package cn.prisarex.inmi.widget;

import cn.prisarex.protocol.model.DeviceModel;

/**
 * Connects the top bar's remote proxy to the chosen device, off the UI thread. The result comes
 * back through the bar's onDeviceFlagUpdate.
 */
class ConnectRunnable implements Runnable {

	final RemoteControlTopBar bar;
	private final DeviceModel device;

	ConnectRunnable(RemoteControlTopBar bar, DeviceModel device) {
		this.bar = bar;
		this.device = device;
	}

	@Override
	public void run() {
		bar.remoteControl.setDevice(device);
		bar.remoteControl.connect();
	}
}
