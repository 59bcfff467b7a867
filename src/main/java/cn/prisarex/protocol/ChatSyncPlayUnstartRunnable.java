/*
 * Runs on the handler's thread. It passes the number from the Lua call to onDeviceIntUpdate, with
 * a DeviceModel carrying the protocol's ip, and does nothing when no listener is set.
 */
package cn.prisarex.protocol;

import cn.prisarex.protocol.model.DeviceModel;

class ChatSyncPlayUnstartRunnable implements Runnable{

    final ChatSyncPlayUnstartFunction function;
    private final int value;
    ChatSyncPlayUnstartRunnable(ChatSyncPlayUnstartFunction function, int value) {
        this.function=function;
        this.value =value;
    }

    @Override
    public void run() {
        DeviceModel device = new DeviceModel();
        device.setIp(function.protocol.ip);
        if (function.protocol.remoteVideoListener != null){
            function.protocol.remoteVideoListener.onDeviceIntUpdate(device,value);
        }
    }

}
