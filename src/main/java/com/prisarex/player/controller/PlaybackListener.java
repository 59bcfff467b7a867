package com.prisarex.player.controller;

import com.prisarex.player.model.PlayerSourceBean;

import cn.prisarex.inmi.bean.VideoSeriesBean;

/**
 * HtmlBasePlayManager forwards every player state code to onError, not only failures.
 */
public interface PlaybackListener {
	/**
	 * 切换全屏
	 */
	void onToggleFullscreen();

	/**
	 * 返回
	 */
	void onBack();

	/**
	 * 切换播放的分集回调
	 * @param currentSeries
	 */
	void onSeriesChanged(VideoSeriesBean currentSeries);

	/**
	 * 视频播放切换播放源时回调
	 * @param currentSource
	 */
	void onSourceChanged(PlayerSourceBean currentSource);

	/**
	 * 更新当前已经缓冲到的进度
	 * 
	 * @param progress
	 * @param percent
	 */
	void onBufferProgress(int progress, int percent);

	void onError(int code);

	void onOpenWebPage();

	void onRemoteControl();
}
