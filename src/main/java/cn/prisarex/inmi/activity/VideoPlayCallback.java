/*
 * Callback contract for loading a video: it delivers the video with its series list and current
 * series index, reports an error message, or signals completion.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;

import java.util.List;

public interface VideoPlayCallback {
	void onVideoLoaded(VideoBean videoBean, List<VideoSeriesBean> seriesList, int currentSeries);

	void onError(String errMsg);

	void onDone();
}
