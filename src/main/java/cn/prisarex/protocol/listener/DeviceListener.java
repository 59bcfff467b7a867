/*
 * Receives the current devices as a List whenever the set of devices changes.
 */
package cn.prisarex.protocol.listener;

import java.util.List;

import cn.prisarex.protocol.model.DeviceModel;

/**
 * 
 * 设备回调接口
 *
 *
 */
public interface DeviceListener {

	public void onDevicesChanged(List<DeviceModel> list);
	
}
