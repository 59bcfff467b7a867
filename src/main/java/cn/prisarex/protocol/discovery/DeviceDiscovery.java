package cn.prisarex.protocol.discovery;

import android.content.Context;
import android.support.v7.media.j;
import android.support.v7.media.k;

import java.util.ArrayList;

import tv.matchstick.flint.FlintDevice;
import tv.matchstick.flint.c;
import tv.matchstick.flint.p;

import cn.prisarex.protocol.listener.DeviceListListener;
import cn.prisarex.protocol.model.DeviceModel;

/**
 * 设备发现, 用于查找搜索在同一局域网的所有设备信息
 *
 *
 */
public class DeviceDiscovery implements DeviceListProvider {

    private k mediaRouter;
    private j selector;
    protected boolean ready = false;
    /**
     * This same list object is handed to the listener on every change.
     */
    private ArrayList<DeviceModel> deviceList = new ArrayList<DeviceModel>();

    private RouterCallback callback;

    DeviceListListener listener;

    public DeviceDiscovery(Context context) {
        c.a(false);
        mediaRouter = k.a(context);

        callback = new RouterCallback();
        selector = new j.a().a(p.a("~samplemediaplayer")).a();

        // 启动设备发现，回调函数是一个MediaRouter.Callback实例，其中包含所有的设备事件点
        mediaRouter.a(selector, callback, 1);
    }

    @Override
    public void setListener(DeviceListListener listener) {
        this.listener = listener;
    }

    public void notifyListener() {
        if (listener != null) {
            listener.onDeviceListChanged(deviceList);
        }
    }

    /**
     * 停止 设备发现
     */
    public void stopDiscovery() {
        // Must be the same callback instance that was registered in the constructor.
        mediaRouter.a(callback);
    };

    /**
     * a adds a DeviceModel built from the route and b removes the equal one. Both then notify the
     * listener.
     */
    private class RouterCallback extends k.a {

        @Override
        public void a(k router, k.f route) {

            FlintDevice sd = FlintDevice.a(route
                            .p());
            String deviceIp = sd.d()
                            .toString();
            // Drops the first character of the text from d().
            deviceIp = deviceIp.substring(1, deviceIp.length());

            String deviceName = sd.f();
            DeviceModel deviceModel = new DeviceModel(deviceIp,
                    deviceName);
            // DeviceModel.equals decides what counts as a duplicate. The listener is notified even
            // when nothing was added.
            if (!deviceList.contains(deviceModel)) {
                deviceList.add(deviceModel);
            }
            notifyListener();
        }

        @Override
        public void d(k router, k.f route) {
            FlintDevice sd = FlintDevice.a(route
                    .p());
            sd.d()
                    .toString();
            sd.f();

        }

        @Override
        public void b(k router,
                      k.f route) {
            FlintDevice sd = FlintDevice.a(route
                            .p());
            String deviceIp = sd.d()
                            .toString();
            deviceIp = deviceIp.substring(1, deviceIp.length());

            String deviceName = sd.f();
            DeviceModel deviceModel = new DeviceModel(deviceIp,
                    deviceName);

            // Calls super before removing. The removal matches a freshly built DeviceModel, so it
            // depends on equality over IP and name.
            super.b(router, route);
            if (deviceList.contains(deviceModel)) {
                deviceList.remove(deviceModel);
            }
            notifyListener();
        }
    }
}
