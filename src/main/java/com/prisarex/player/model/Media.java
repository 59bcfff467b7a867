/*
 * Mutable IMedia whose fields each back one getter. The extra setters setVideoBean, setVideoSeries
 * and setVideoList fill the parts that IMedia only reads. Lists are stored as the references
 * passed in, so later changes by the caller show through getVideoSeries and getVideoList. Nothing
 * ties the indexes to the lists, and toString leaves out the device model.
 */
package com.prisarex.player.model;

import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.protocol.model.DeviceModel;

import java.util.List;

public class Media implements IMedia {
	private VideoBean videoBean;
	private int playSeriesIndex;
	private List<VideoSeriesBean> videoSeries;
	private int playVideoIndex;
	private List<VideoBean> videoBeanList;
	private DeviceModel deviceModel;

	@Override
	public VideoBean getVideo() {
		return videoBean;
	}

	public List<VideoSeriesBean> getVideoSeries() {
		return videoSeries;
	}

	public int getPlaySeriesIndex() {
		return playSeriesIndex;
	}

	/**
	 * Stores any int, with no check against the size of videoSeries.
	 */
	@Override
	public void setPlaySeriesIndex(int playSeriesIndex) {
		this.playSeriesIndex = playSeriesIndex;
	}

	@Override
	public int getPlayVideoIndex() {
		return playVideoIndex;
	}

	@Override
	public List<VideoBean> getVideoList() {
		return videoBeanList;
	}

	/**
	 * Stores any int, with no check against the size of videoBeanList.
	 */
	@Override
	public void setPlayVideoIndex(int playVideoIndex) {
		this.playVideoIndex = playVideoIndex;
	}

	@Override
	public void setDeviceModel(DeviceModel deviceModel) {
		this.deviceModel = deviceModel;
	}

	@Override
	public DeviceModel getRemoteDevice() {
		return deviceModel;
	}
	
	public void setVideoSeries(List<VideoSeriesBean> videoSeries) {
		this.videoSeries = videoSeries;
	}

	public void setVideoBean(VideoBean videoBean) {
		this.videoBean = videoBean;
	}

	public void setVideoList(List<VideoBean> videoList) {
		this.videoBeanList = videoList;
	}

	@Override
	public String toString() {
		return "Media [videoBean=" + videoBean + ", playSeriesIndex="
				+ playSeriesIndex + ", videoSeries=" + videoSeries
				+ ", playVideoIndex=" + playVideoIndex + ", videoBeanList="
				+ videoBeanList + "]";
	}

}
