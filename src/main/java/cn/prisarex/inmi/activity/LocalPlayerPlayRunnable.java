package cn.prisarex.inmi.activity;

import cn.prisarex.protocol.model.DeviceModel;

class LocalPlayerPlayRunnable implements Runnable {

	final BaseLocalPlayerActivity activity;
	private final DeviceModel item;

	LocalPlayerPlayRunnable(BaseLocalPlayerActivity activity, DeviceModel item) {
		this.activity = activity;
		this.item = item;
	}

	/**
	 * Sets the device on deviceConnector, connects, then says HELLO to the same item, in that order.
	 */
	@Override
	public void run() {
		activity.deviceConnector.setDevice(item);
		activity.deviceConnector.connect();
		activity.deviceConnector.sendHello(item);
	}
}
