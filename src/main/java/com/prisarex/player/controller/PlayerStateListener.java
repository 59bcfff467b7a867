/*
 * Callbacks through which playback state is reported: error codes, barrage and video size changes,
 * position and progress pairs, loading and playing flags, loaded sources, definitions and series,
 * retries and definition choices. Each method carries a single change, and this interface fixes no
 * order between the calls, so an implementation must accept them in any sequence.
 */
package com.prisarex.player.controller;

import cn.prisarex.inmi.bean.VideoSeriesBean;

import com.prisarex.player.model.PlayerDefinitionBean;
import com.prisarex.player.model.PlayerSourceBean;

import java.util.List;

import cn.prisarex.protocol.constant.Definition;
import cn.prisarex.protocol.constant.ScaleMode;

public interface PlayerStateListener {

	/**
	 * 发生错误
	 */
	void onErrorCode(int error);

	void onBarrageChanged(int barrage);

	/**
	 * 视频尺寸改变
	 * 
	 * @param width
	 * @param height
	 */
	void onSizeChanged(int width, int height);

	/**
	 * @param state
	 */
	void onUserInfo(Definition state);

	void onPositionChanged(int currentPosition, int duration);

	void onProgressUpdated(int currentPosition, int duration);

	void onLoadingChanged(boolean loading);

	void onVideoInfo(ScaleMode size);

	void onSourcesLoaded(List<PlayerSourceBean> sources);

	void onDefinitionsLoaded(List<PlayerDefinitionBean> definitions);

	void onSourceLoaded(PlayerSourceBean source);

	void onRetry();

	void onPlayingChanged(int playing);

	void onSeriesLoaded(VideoSeriesBean current);

	void onDefinitionSelected(int definition);

}
