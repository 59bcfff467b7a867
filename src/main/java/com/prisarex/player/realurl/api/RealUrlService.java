/*
 * Contract for resolving an episode's real playback address: given video id, episode number,
 * source and source token, the result is delivered to the callback.
 */
package com.prisarex.player.realurl.api;

import com.prisarex.player.model.PlayerStatusBean;
import com.prisarex.player.model.UrlResolverResult;
import com.prisarex.player.resolver.ResultCallback;

import java.util.List;

public interface RealUrlService {

	/**
	 * 请求视频真实播放地址
	 * 
	 * @param callback
	 *            请求回调
	 */
	public void requestRealUrl(String videoId, String episodeNum, String episodeSource, String sourceToken, ResultCallback<PlayerStatusBean<List<UrlResolverResult>>> callback);

}
