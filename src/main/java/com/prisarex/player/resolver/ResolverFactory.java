/*
 * Builds a new resolver on each call from an int code. TYPE_DEF gives DefaultResolver, TYPE_HTML
 * gives HtmlResolver, TYPE_LUA gives LuaResolver with the given context, and TYPE_VID gives
 * VidResolver. Only the Lua resolver uses the context.
 */
package com.prisarex.player.resolver;

import android.content.Context;

import com.prisarex.player.model.PlayerStatusBean;
import com.prisarex.player.model.UrlResolverResult;
import com.prisarex.player.resolver.impl.DefaultResolver;
import com.prisarex.player.resolver.impl.HtmlResolver;
import com.prisarex.player.resolver.impl.LuaResolver;
import com.prisarex.player.resolver.impl.VidResolver;

import java.util.List;

public class ResolverFactory {
	public static final int TYPE_DEF = 0;
	public static final int TYPE_HTML = 1;
	public static final int TYPE_LUA = 2;
	public static final int TYPE_VID = 3;

	public static UrlResolver<PlayerStatusBean<List<UrlResolverResult>>> create(
			int type, Context context) {
		UrlResolver<PlayerStatusBean<List<UrlResolverResult>>> result = null;
		// There is no default case, so any other code returns null and callers must check for it.
		switch (type) {
		case TYPE_DEF:
			result = new DefaultResolver();
			break;
		case TYPE_HTML:
			result = new HtmlResolver();
			break;
		// LuaResolver later casts this context to Activity to post its result, so pass an Activity
		// here.
		case TYPE_LUA:
			result = new LuaResolver(context);
			break;
		case TYPE_VID:
			result = new VidResolver();
			break;
		}
		return result;
	}

}
