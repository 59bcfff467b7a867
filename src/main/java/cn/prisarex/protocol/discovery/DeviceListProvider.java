/*
 * Lets a caller register a listener that hears about device list changes.
 */
package cn.prisarex.protocol.discovery;

import cn.prisarex.protocol.listener.DeviceListListener;

/**
 *
 * 设备列表提供器
 *
 */
public interface DeviceListProvider {

    public void setListener(DeviceListListener listener);

}
