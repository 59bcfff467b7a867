/*
 * Read-only contract for getting a played video and the series it belongs to.
 */
package com.prisarex.danmaku.model;

import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;

public interface IDanmakuVideoInfo extends Cloneable{
	
	/**
	 * 获取视频的信息
	 */
	VideoBean getVideo();
	
	
	/**
	 * 获得视频所属的系列信息
	 */
	VideoSeriesBean getVideoSeriesBean();

}
