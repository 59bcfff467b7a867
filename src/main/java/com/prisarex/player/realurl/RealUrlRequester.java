/*
 * Builds and posts the form request that resolves an episode's playable address. requestRealUrl
 * wraps the caller's callback in a RealUrlCallback with a PlayUrlParser and the episode number,
 * and sendRealUrlRequest fills the base parameters, method name and episode fields before posting
 * to the play URL of the application's host bean. The result arrives later on the handler.
 */
package com.prisarex.player.realurl;

import android.text.TextUtils;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.e.parsers.PlayUrlParser;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.prisarex.player.model.PlayerStatusBean;
import com.prisarex.player.model.UrlResolverResult;
import com.prisarex.player.realurl.api.BaseRealUrlService;
import com.prisarex.player.resolver.ResultCallback;
import com.prisarex.player.toast.PlayLog;

import java.util.List;

/**
 * 真实地址请求器
 */
public class RealUrlRequester extends BaseRealUrlService {
	private static final String METHOD_KEY = "method";
	private static final String APP_TOKEN_KEY = "apptoken";
	private static final String METHOD_REAL_URL = "core.video.realurl";

	/**
	 * Static, so every instance sends the same token in createBaseParams.
	 */
	private static String appToken = "YOUR_APP_TOKEN";

	private RequestParams createBaseParams() {
		RequestParams params = new RequestParams();
		params.put(APP_TOKEN_KEY, appToken);
		return params;
	}

	public void sendRealUrlRequest(String videoId, String episodeNum, String episodeSource, String sourceToken, ResponseHandlerInterface handler) {
		// Each request uses a new client.
		com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
		RequestParams params = createBaseParams();

		params.put(METHOD_KEY, METHOD_REAL_URL);
		params.put("vid", videoId);
		params.put("num", episodeNum);
		params.put("url", episodeSource);
		// The source token is only sent when it is non-empty; the other fields are always put.
		if (!TextUtils.isEmpty(sourceToken)) {
			params.put("source", sourceToken);
		}
		params.put("version", "5.1");
		params.put("packageName", "cn.prisarex.inmi");
		PlayLog.error("****请求真实地址的参数：vid:" + videoId + "\tnum:" + episodeNum + "\tsource:" + sourceToken + "\turl:" + episodeSource);
		// post returns at once, and the response reaches only the handler passed in.
		httpClient.post(InMiApplication.getInstance().getHostBean().getPlayUrl(), params, handler);
	}

	@Override
	public void requestRealUrl(String videoId, String episodeNum, String episodeSource, String sourceToken, ResultCallback<PlayerStatusBean<List<UrlResolverResult>>> callback) {
		sendRealUrlRequest(videoId, episodeNum, episodeSource, sourceToken, new RealUrlCallback(this, new PlayUrlParser(), callback, episodeNum));
	}

}
