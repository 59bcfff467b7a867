/*
 * Tracks Flint receivers seen through MediaRouter and keeps each one as a DeviceModel of IP and
 * friendly name. The constructor starts an active scan right away. The router callback adds a
 * device when a route appears and drops it when the route goes away, and both paths hand the whole
 * list to the listener. stopDiscovery detaches the callback, so no further adds, removals or
 * notifications happen after it.
 */
package cn.prisarex.protocol.discovery;

import android.content.Context;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;

import java.util.ArrayList;

import tv.matchstick.flint.FlintDevice;
import tv.matchstick.flint.Flint;
import tv.matchstick.flint.FlintMediaControlIntent;

import cn.prisarex.protocol.listener.DeviceListListener;
import cn.prisarex.protocol.model.DeviceModel;

/**
 * 设备发现, 用于查找搜索在同一局域网的所有设备信息
 *
 *
 */
public class DeviceDiscovery implements DeviceListProvider {

    private MediaRouter mediaRouter;
    private MediaRouteSelector selector;
    protected boolean ready = false;
    /**
     * Changed only from the router callbacks; duplicates are judged by DeviceModel's equals.
     */
    private ArrayList<DeviceModel> deviceList = new ArrayList<DeviceModel>();

    private RouterCallback callback;

    DeviceListListener listener;

    public DeviceDiscovery(Context context) {
        Flint.enableDebugLog(false);
        mediaRouter = MediaRouter.getInstance(context);

        callback = new RouterCallback();
        // Only routes in the Flint control category built from this app id reach the callback.
        selector = new MediaRouteSelector.Builder().addControlCategory(FlintMediaControlIntent.categoryForFlint("~samplemediaplayer")).build();

        // 启动设备发现，回调函数是一个MediaRouter.Callback实例，其中包含所有的设备事件点
        mediaRouter.addCallback(selector, callback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
    }

    @Override
    public void setListener(DeviceListListener listener) {
        this.listener = listener;
    }

    /**
     * Hands over the live list itself, not a copy, so a listener that keeps it sees later adds and
     * removals; with no listener set the change is silent.
     */
    public void notifyListener() {
        if (listener != null) {
            listener.onDeviceListChanged(deviceList);
        }
    }

    /**
     * 停止 设备发现
     */
    public void stopDiscovery() {
        mediaRouter.removeCallback(callback);
    };

    private class RouterCallback extends MediaRouter.Callback {

        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {

            FlintDevice sd = FlintDevice.getFromBundle(route
                            .getExtras());
            String deviceIp = sd.getIpAddress()
                            .toString();
            deviceIp = deviceIp.substring(1, deviceIp.length());

            String deviceName = sd.getFriendlyName();
            DeviceModel deviceModel = new DeviceModel(deviceIp,
                    deviceName);
            // The listener is notified even when the device was already listed.
            if (!deviceList.contains(deviceModel)) {
                deviceList.add(deviceModel);
            }
            notifyListener();
        }

        @Override
        public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo route) {
            FlintDevice sd = FlintDevice.getFromBundle(route
                    .getExtras());
            sd.getIpAddress()
                    .toString();
            sd.getFriendlyName();

        }

        @Override
        public void onRouteRemoved(MediaRouter router,
                      MediaRouter.RouteInfo route) {
            FlintDevice sd = FlintDevice.getFromBundle(route
                            .getExtras());
            String deviceIp = sd.getIpAddress()
                            .toString();
            // The key is rebuilt the same way as in onRouteAdded, so equals can match the stored
            // entry.
            deviceIp = deviceIp.substring(1, deviceIp.length());

            String deviceName = sd.getFriendlyName();
            DeviceModel deviceModel = new DeviceModel(deviceIp,
                    deviceName);

            super.onRouteRemoved(router, route);
            if (deviceList.contains(deviceModel)) {
                deviceList.remove(deviceModel);
            }
            notifyListener();
        }
    }
}
