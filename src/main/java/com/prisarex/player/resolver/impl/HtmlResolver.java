/*
 * Always resolves by page url. It logs the url and calls requestRealUrl with vid, num and source
 * set to "", ignoring any vid or num in the input. This matches the url branch of DefaultResolver.
 */
package com.prisarex.player.resolver.impl;

import com.prisarex.player.model.PlayerStatusBean;
import com.prisarex.player.model.UrlResolverBean;
import com.prisarex.player.model.UrlResolverResult;
import com.prisarex.player.resolver.ResultCallback;
import com.prisarex.player.toast.PlayLog;

import java.util.List;

public class HtmlResolver extends
		BaseResolver<PlayerStatusBean<List<UrlResolverResult>>> {

	@Override
	public void resolve(
			UrlResolverBean input,
			ResultCallback<PlayerStatusBean<List<UrlResolverResult>>> callback) {
		PlayLog.error("开始解析html地址:" + input.getUrl());
		getPlayUrlApi().requestRealUrl("", "", input.getUrl(), "", callback);
	}

}
