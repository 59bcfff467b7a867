/*
 * Holds configuration whose isVideoPlayUrl and url fields stay as raw JSON trees of any shape;
 * fixJsonArrayString turns isVideoPlayUrl back into JSON text.
 */
package cn.prisarex.inmi.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class Config {
	/**
	 * 可变的元素
	 */
	public JsonElement isVideoPlayUrl;

	/**
	 * 分享信息
	 */
	public String share;

	/**
	 * 分析元素的js代码
	 */
	public String parseWebPageJs;

	/**
	 * 视频来源
	 */
	public JsonElement url;

	public String fixJsonArrayString(Gson g) {
		return g.toJson(isVideoPlayUrl);
	}

}
