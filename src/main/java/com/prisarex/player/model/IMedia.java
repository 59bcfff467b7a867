/*
 * Read-and-write contract for a playable item: one video, its series list, its video list, and the
 * two play indexes into them. A device model set through setDeviceModel is read back through
 * getRemoteDevice.
 */
package com.prisarex.player.model;

import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.protocol.model.DeviceModel;

import java.util.List;

public interface IMedia extends Cloneable{

	public VideoBean getVideo();

	public List<VideoSeriesBean> getVideoSeries();

	public int getPlaySeriesIndex();

	public void setPlaySeriesIndex(int playSeriesIndex);

	public int getPlayVideoIndex();

	public List<VideoBean> getVideoList();

	public void setPlayVideoIndex(int playVideoIndex);

	public void setDeviceModel(DeviceModel deviceModel);

	public DeviceModel getRemoteDevice();
}
