/*
 * Extends PageModel with a recommend flag that is kept as text.
 */
package cn.prisarex.inmi.bean;

import android.text.TextUtils;

public class MidanPageModel<T> extends PageModel<T> {
	private String recommend;
	public String getRecommend() {
		return recommend;
	}
	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
	
	public boolean isRecommend(){
		// A null or empty recommend gives false; otherwise only the exact string "1" gives true,
		// so " 1" or "true" read as false.
		return TextUtils.isEmpty(recommend) ? false : recommend.equals("1");
	}
	@Override
	public String toString() {
		return "MidanPageModel{" +
				"recommend='" + recommend + '\'' +
				'}';
	}
}
