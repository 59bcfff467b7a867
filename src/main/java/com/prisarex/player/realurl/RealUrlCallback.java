/*
 * Receives the parsed response of a real address request and hands it to a ResultCallback together
 * with the episode number the request was made for. Success with a data list passes the bean on; a
 * missing bean or list, or a failed request, is passed as null.
 */
package com.prisarex.player.realurl;

import cn.prisarex.inmi.e.parsers.ResponseParser;

import com.prisarex.player.model.PlayerStatusBean;
import com.prisarex.player.model.UrlResolverResult;
import com.prisarex.player.resolver.ResultCallback;
import com.prisarex.player.toast.PlayLog;

import java.util.List;

import org.apache.http.Header;

class RealUrlCallback extends cn.prisarex.inmi.callback.base.CachedResponseHandler<PlayerStatusBean<List<UrlResolverResult>>> {
	final RealUrlRequester owner;
	private final String episodeNum;
	private final ResultCallback<PlayerStatusBean<List<UrlResolverResult>>> callback;

	RealUrlCallback(RealUrlRequester owner, ResponseParser parser, ResultCallback<PlayerStatusBean<List<UrlResolverResult>>> callback, String episodeNum) {
		super(parser);
		this.owner = owner;
		this.callback = callback;
		this.episodeNum = episodeNum;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawResponse, PlayerStatusBean<List<UrlResolverResult>> t) {
		PlayLog.error("解析视频真实地址：" + rawResponse);
		if (callback != null) {
			// Any bean with a non-null data list is passed on, including one with an empty list.
			if (t != null && t.getData() != null && t.getData().size() >= 0) {
				callback.onSuccess(t, episodeNum);
			} else {
				callback.onSuccess(null, episodeNum);
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawResponse, PlayerStatusBean<List<UrlResolverResult>> t) {
		PlayLog.error("解析视频地址失败！！" + "statusCode:" + statusCode);
		throwable.printStackTrace();
		if (callback != null) {
			// Failures are reported through onSuccess with null, so the caller handles empty
			// results and errors on one path.
			callback.onSuccess(null, episodeNum);
		}
	}

}
