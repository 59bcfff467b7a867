package com.prisarex.player.resolver.impl.lua.bean;

/**
 * One job for the Lua site parser: the page to parse, its source (site) and the address of the
 * site's Lua script.
 */
public class ParserDataBean {
	private String htmlUrl;
	private String source;
	private String luaUrl;

	public String getHtmlUrl() {
		return htmlUrl;
	}

	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getLuaUrl() {
		return luaUrl;
	}

	public void setLuaUrl(String luaUrl) {
		this.luaUrl = luaUrl;
	}

	@Override
	public String toString() {
		return "ParserDataBean [htmlUrl=" + htmlUrl + ", source=" + source + ", luaUrl=" + luaUrl + "]";
	}
}
