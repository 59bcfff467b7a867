/*
 * Connects one device off the caller's thread: on the owner's RemoteProxy it sets the device,
 * connects, then sends a hello naming it, in that order.
 */
package com.prisarex.player.lua;

import cn.prisarex.protocol.model.DeviceModel;

class DeviceConnectTask implements Runnable {
    private final DeviceModel device;
    final DevicePresenter owner;

    DeviceConnectTask(DevicePresenter owner, DeviceModel deviceModel) {
        this.owner=owner;
        device = deviceModel;
    }

    @Override
    public void run() {

        owner.remotePlayer.setDevice(device);
        owner.remotePlayer.connect();
        owner.remotePlayer.sendHello(this.device);
    }
}
