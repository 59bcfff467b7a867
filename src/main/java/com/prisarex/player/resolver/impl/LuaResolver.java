/*
 * Resolves play urls by running a Lua parser on a background thread. resolve starts a
 * LuaParseThread, which configures a LuaParserManager and hands it the page url, source and script
 * url. The thread parses the returned string with PlayUrlParser and stores the outcome in the
 * outer result field. ParseResultNotifier then reads that field on the UI thread and passes it to
 * the callback.
 */
package com.prisarex.player.resolver.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.prisarex.player.model.PlayerStatusBean;
import com.prisarex.player.model.UrlResolverBean;
import com.prisarex.player.model.UrlResolverResult;
import com.prisarex.player.resolver.ResultCallback;
import com.prisarex.player.resolver.impl.lua.LuaParserConfiguration;
import com.prisarex.player.resolver.impl.lua.LuaParserManager;
import com.prisarex.player.resolver.impl.lua.bean.ParserDataBean;
import com.prisarex.player.toast.PlayLog;

import cn.prisarex.inmi.e.parsers.PlayUrlParser;

import java.util.List;

public class LuaResolver extends
		BaseResolver<PlayerStatusBean<List<UrlResolverResult>>> {

	private Context context;
	/**
	 * Every resolve call on this instance shares this field, and the most recent parse to finish
	 * sets it. It keeps its earlier value, which is null at first, when parsing throws.
	 */
	PlayerStatusBean<List<UrlResolverResult>> result = null;

	public LuaResolver(Context context) {
		this.context = context;
	}

	@Override
	public void resolve(
			UrlResolverBean input,
			ResultCallback<PlayerStatusBean<List<UrlResolverResult>>> callback) {
		PlayLog.error("lua parser invoke resolveUrl method!");
		// Returns at once; the callback fires later from the UI thread, or never if inputs are
		// missing.
		new LuaParseThread(input, callback).start();
	}

	/**
	 * 内部类，线程从此启用，解析lua
	 */
	class LuaParseThread extends Thread {
		/**
		 * Gives ParseResultNotifier access to the outer result field.
		 */
		final LuaResolver resolver = LuaResolver.this;
		private UrlResolverBean bean;
		ResultCallback<PlayerStatusBean<List<UrlResolverResult>>> callback;

		public LuaParseThread(
				UrlResolverBean input,
				ResultCallback<PlayerStatusBean<List<UrlResolverResult>>> callback) {
			this.bean = input;
			this.callback = callback;
		}

		public void run() {
			PlayLog.error("lua解析线程开始！" + bean);
			String result = null;
			// luaUrl, source and url must all be non-empty. Otherwise the thread only logs, and
			// the callback is never called.
			if (bean != null && !TextUtils.isEmpty(bean.getLuaUrl()) && !TextUtils.isEmpty(bean.getSource()) && !TextUtils.isEmpty(bean.getUrl())) {
				LuaParserConfiguration configuration = new LuaParserConfiguration.Builder(context).build();
				LuaParserManager manager = LuaParserManager.getInstance(context);
				// init and then initParserData run before startParse, in the order the manager is
				// used here.
				manager.init(configuration);
				ParserDataBean parserDataBean = new ParserDataBean();
				parserDataBean.setHtmlUrl(bean.getUrl());
				parserDataBean.setSource(bean.getSource());
				parserDataBean.setLuaUrl(bean.getLuaUrl());
				manager.initParserData(parserDataBean);
				result = manager.startParse();
				PlayUrlParser parser = new PlayUrlParser();
				try {
					// A parse failure is printed and swallowed. onSuccess still fires, carrying
					// whatever result held before.
					LuaResolver.this.result = parser.parsePlayUrls(result);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				// runOnUiThread moves delivery to the UI thread. A context that is not an Activity
				// makes this cast throw ClassCastException on the worker thread.
				if (callback != null) {
					((Activity) context).runOnUiThread(new ParseResultNotifier(this));
				}
			} else {
				PlayLog.error("lua解析缺少参数！");
			}
			PlayLog.error("lua解析线程结束！");
		}
	}
}
