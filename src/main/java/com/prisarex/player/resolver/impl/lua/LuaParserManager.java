package com.prisarex.player.resolver.impl.lua;

import android.content.Context;

import com.prirofen.lib.lua.LuaAndroid;
import com.prisarex.player.resolver.impl.lua.bean.ParserDataBean;
import com.prisarex.player.toast.PlayLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.keplerproject.luajava.LuaState;
import org.keplerproject.luajava.LuaStateFactory;

/**
 * Runs a site's Lua parser on a page: fetches the script from the job's luaUrl, runs it in a new
 * Lua state set up by LuaAndroid (print, modules from assets), then calls the script's global
 * function parse(htmlUrl, source). What parse returns is the real-URL JSON that PlayUrlParser
 * reads ({"status":200,"data":[...]}). startParse blocks: call it off the main thread.
 */
public class LuaParserManager {
	private static LuaParserManager instance;

	private final Context context;
	private LuaParserConfiguration configuration;
	private ParserDataBean parserData;

	private LuaParserManager(Context context) {
		this.context = context;
	}

	public static synchronized LuaParserManager getInstance(Context context) {
		if (instance == null) {
			instance = new LuaParserManager(context.getApplicationContext() != null
					? context.getApplicationContext() : context);
		}
		return instance;
	}

	public synchronized void init(LuaParserConfiguration configuration) {
		this.configuration = configuration;
	}

	public synchronized void initParserData(ParserDataBean parserData) {
		this.parserData = parserData;
	}

	/**
	 * The JSON the script's parse function returned, or null when the script cannot be fetched or
	 * run, or returns no string.
	 */
	public synchronized String startParse() {
		if (parserData == null || parserData.getLuaUrl() == null) {
			PlayLog.error("lua解析没有数据");
			return null;
		}
		String script = fetch(parserData.getLuaUrl());
		if (script == null) {
			return null;
		}
		LuaState L = LuaStateFactory.newLuaState();
		try {
			LuaAndroid lua = new LuaAndroid(configuration != null && configuration.context != null
					? configuration.context : context, L);
			lua.init();
			int ret = lua.exeString(script);
			if (ret != 0) {
				PlayLog.error("lua脚本执行失败：" + L.toString(-1));
				return null;
			}
			L.getGlobal("parse");
			L.pushString(parserData.getHtmlUrl());
			L.pushString(parserData.getSource());
			ret = L.pcall(2, 1, 0);
			String result = L.toString(-1);
			L.pop(1);
			if (ret != 0) {
				PlayLog.error("lua parse 出错：" + result);
				return null;
			}
			return result;
		} finally {
			L.close();
		}
	}

	private String fetch(String address) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(address).openConnection();
			if (configuration != null) {
				connection.setConnectTimeout(configuration.connectTimeout);
				connection.setReadTimeout(configuration.readTimeout);
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				PlayLog.error("lua脚本下载失败：" + connection.getResponseCode() + " " + address);
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			PlayLog.error("lua脚本下载失败：" + address + " " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
