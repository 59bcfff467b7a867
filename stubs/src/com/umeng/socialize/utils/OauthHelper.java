// Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry serves. Written from how the app calls it; it is not Umeng's code and it signs in nowhere.
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Reads the stored authorization of a platform. */
public class OauthHelper {

	/** No platform can be signed in to in this build, so none holds a valid token: always false. */
	public static boolean isAuthenticatedAndTokenNotExpired(Context context, SHARE_MEDIA media) {
		return false;
	}
}
