/*
 * Sends a play request to requestRealUrl and passes the caller's callback straight through. It
 * chooses between a vid-based request and a page-url request. VidResolver runs the same logic.
 */
package com.prisarex.player.resolver.impl;

import android.text.TextUtils;

import com.prisarex.player.model.PlayerStatusBean;
import com.prisarex.player.model.UrlResolverBean;
import com.prisarex.player.model.UrlResolverResult;
import com.prisarex.player.resolver.ResultCallback;
import com.prisarex.player.toast.PlayLog;

import java.util.List;

public class DefaultResolver extends
		BaseResolver<PlayerStatusBean<List<UrlResolverResult>>> {

	@Override
	public void resolve(
			UrlResolverBean input,
			ResultCallback<PlayerStatusBean<List<UrlResolverResult>>> callback) {
		// Both vid and num must be non-empty. For example, vid "12" with an empty num falls to the
		// url branch, and then vid, num and source are all sent as "".
		if (!TextUtils.isEmpty(input.getVid()) && !TextUtils.isEmpty(input.getNum())) {
			PlayLog.error("开始解析vid + num地址:vid:" + input.getVid() + " num:"
					+ input.getNum());
			getPlayUrlApi().requestRealUrl(input.getVid(), input.getNum(), "", input.getSource(), callback);
		} else {
			PlayLog.error("开始解析html地址:" + input.getUrl());
			getPlayUrlApi().requestRealUrl("", "", input.getUrl(), "", callback);
		}
	}

}
