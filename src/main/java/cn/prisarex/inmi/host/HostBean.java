/*
 * Holds three server base URLs; each getter falls back to its HostConstant default while its field
 * is null or empty.
 */
package cn.prisarex.inmi.host;

import android.text.TextUtils;

public class HostBean {
	// 用于访问服务器业务逻辑，如登陆，注册，好友管理等
	private String apiUrl;
	// 默认请求播放地址的url
	private String playUrl;
	// me2运营数据上传与获取的URL
	private String me2log_url;

	public String getApiUrl() {
		// For example, after setApiUrl("") this returns API_REQUEST_BASE_URL, not the empty
		// string.
		if (!TextUtils.isEmpty(apiUrl)) {
			return apiUrl;
		} else {
			return HostConstant.API_REQUEST_BASE_URL;
		}
	}

	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	public String getPlayUrl() {
		if (!TextUtils.isEmpty(playUrl)) {
			return playUrl;
		} else {
			return HostConstant.PLAY_URL_REQUEST_BASE_URL;
		}
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	/**
	 * @return 若设置了me2log服务器地址就返回自定义的地址，否则返回默认的地址
	 */
	public String getMe2log_url() {
		if (!TextUtils.isEmpty(me2log_url)) {
			return me2log_url;
		} else {
			return HostConstant.ME2_LOG_REQUEST_BASE_URL;
		}
	}

	public void setMe2log_url(String me2_url) {
		this.me2log_url = me2_url;
	}

	@Override
	public String toString() {
		// Prints the raw fields, so an unset URL shows as null even though its getter returns the
		// default.
		return "HostBean [apiUrl=" + apiUrl + ", playUrl=" + playUrl
				+ ", me2log_url=" + me2log_url + "]";
	}

	

}
