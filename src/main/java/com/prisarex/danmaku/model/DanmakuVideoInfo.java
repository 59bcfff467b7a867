/*
 * Mutable holder pairing the video being played with the series it belongs to. Callers see it
 * read-only through IDanmakuVideoInfo, while the two setters fill each field independently.
 */
package com.prisarex.danmaku.model;

import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;

public class DanmakuVideoInfo implements IDanmakuVideoInfo{
	
	/** 播放视频的信息 */
	private VideoBean mVideoBean;
	/** 视频所属系列的信息 */
	private VideoSeriesBean mVideoSeriesBean;

	@Override
	public VideoBean getVideo() {
		return mVideoBean;
	}

	@Override
	public VideoSeriesBean getVideoSeriesBean() {
		return mVideoSeriesBean;
	}

	public void setVideoBean(VideoBean videoBean) {
		this.mVideoBean = videoBean;
	}

	public void setVideoSeriesBean(VideoSeriesBean mVideoSeriesBean) {
		this.mVideoSeriesBean = mVideoSeriesBean;
	}

	@Override
	public String toString() {
		// Either field may still be null if its setter was never called; string concatenation then
		// prints "null" for it.
		return "Danmaku [mVideoBean=" + mVideoBean + ", mVideoSeriesBean="
				+ mVideoSeriesBean + "]";
	}
	

}
