package com.prisarex.player.model;

/**
 * What a resolver is asked to resolve: an episode by vid and num (and source), or a page by url;
 * luaUrl is the site script the Lua resolver runs on the page.
 */
public class UrlResolverBean {
	private String vid;
	private String num;
	private String source;
	private String url;
	private String luaUrl;

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLuaUrl() {
		return luaUrl;
	}

	public void setLuaUrl(String luaUrl) {
		this.luaUrl = luaUrl;
	}

	@Override
	public String toString() {
		return "UrlResolverBean [vid=" + vid + ", num=" + num + ", source=" + source + ", url=" + url
				+ ", luaUrl=" + luaUrl + "]";
	}
}
