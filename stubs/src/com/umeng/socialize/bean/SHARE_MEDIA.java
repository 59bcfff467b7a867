// Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry serves. Written from how the app calls it; it is not Umeng's code and it signs in nowhere.
package com.umeng.socialize.bean;

/** The social platforms. The app names only Sina Weibo. */
public enum SHARE_MEDIA {
	SINA;

	@Override
	public String toString() {
		return "sina";
	}
}
