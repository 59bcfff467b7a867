/*
 * Receives the whole device list after each change, which is DeviceDiscovery's own live list.
 */
package cn.prisarex.protocol.listener;

import java.util.ArrayList;

import cn.prisarex.protocol.model.DeviceModel;

/**
 * 
 * 设备回调接口
 *
 *
 */
public interface DeviceListListener {

	public void onDeviceListChanged(ArrayList<DeviceModel> list);
	
}
