/*
 * Listener counterpart of PlayerCallback with the same methods, where the first parameter is named
 * device. Each device method names its DeviceModel and reports a scale mode, definition, player
 * state, or bare int, int pair, string, string pair or flag as an update, reset or error.
 * onMediaInfoChanged and onMessageReceived stand without a device.
 */
package cn.prisarex.protocol.listener;

import cn.prisarex.protocol.constant.Definition;
import cn.prisarex.protocol.constant.ScaleMode;
import cn.prisarex.protocol.model.DeviceModel;
import cn.prisarex.protocol.model.MediaItem;
import cn.prisarex.protocol.model.RemoteVideoModel;

/**
 * 播放器主要回调类
 *
 */
public interface PlayerListener {

    void onDeviceIntUpdate(DeviceModel device, int type);

    void onDeviceDualIntUpdate(DeviceModel device, int min, int max);

    void onScaleModeChanged(DeviceModel device, ScaleMode scaleMode);


    void onDefinitionChanged(DeviceModel device, Definition definition);


    /**
     * Pairs the device with a RemoteVideoModel that holds its player state.
     */
    void onPlayerStateChanged(DeviceModel device, RemoteVideoModel model);


    void onDeviceStringUpdate(DeviceModel device, String string);

    void onDeviceStringPairUpdate(DeviceModel device, String string,
                                  String string2);

    void onDeviceFlagUpdate(DeviceModel device, boolean fla);

    void onMediaInfoChanged(MediaItem mediaItem);


    void onMessageReceived(String destinationId, String namespace,
                           String message);

    void onDeviceIntReset(DeviceModel device, int time);

    void onDevicePairReset(DeviceModel device, int a, int b);

    void onDeviceStringReset(DeviceModel device, String string);

    void onDeviceFlagReset(DeviceModel device, boolean flag);


    void onDeviceIntError(DeviceModel device, int type);

}
