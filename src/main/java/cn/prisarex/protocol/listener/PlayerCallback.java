/*
 * Callbacks from a remote player. Most methods name the DeviceModel they concern and report either
 * a typed change (scale mode, definition, player state) or a bare int, int pair, string, string
 * pair or flag in update, reset or error form. onMediaInfoChanged and onMessageReceived take no
 * device. The interface holds no logic, so implementers decide what each value means.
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
public interface PlayerCallback {

    void onDeviceIntUpdate(DeviceModel model, int type);

    void onDeviceDualIntUpdate(DeviceModel model, int min, int max);

    void onScaleModeChanged(DeviceModel model, ScaleMode scaleMode);


    void onDefinitionChanged(DeviceModel model, Definition definition);


    /**
     * Gives the device and a separate RemoteVideoModel with that device's player state.
     */
    void onPlayerStateChanged(DeviceModel model, RemoteVideoModel model2);


    void onDeviceStringUpdate(DeviceModel model, String string);

    void onDeviceStringPairUpdate(DeviceModel model, String string,
                                  String string2);

    void onDeviceFlagUpdate(DeviceModel model, boolean fla);

    void onMediaInfoChanged(MediaItem mediaItem);


    /**
     * Carries a raw message together with its destination id and namespace.
     */
    void onMessageReceived(String destinationId, String namespace,
                           String message);

    void onDeviceIntReset(DeviceModel model, int time);

    void onDevicePairReset(DeviceModel model, int a, int b);

    void onDeviceStringReset(DeviceModel model, String string);

    void onDeviceFlagReset(DeviceModel model, boolean flag);

    void onDeviceIntError(DeviceModel model, int type);

}
