// Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry serves. Written from how the app calls it; it is not Umeng's code and it signs in nowhere.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * The social service. This build has no platform SDK in it, so no sign-in can take place: an OAuth
 * attempt is answered through the listener's onError with "not available", and no authorization is
 * ever stored (see OauthHelper).
 */
public class UMSocialService {

	/** Error code passed to onError when the platform cannot be reached from this build. */
	public static final int ERROR_PLATFORM_UNAVAILABLE = -104;

	private final String descriptor;

	private final SocializeConfig config = new SocializeConfig();

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	/** The service's settings (single sign-on handlers). */
	public SocializeConfig getConfig() {
		return config;
	}

	/** Answers onStart, then onError: the platform's sign-in is not available in this build. */
	public void doOauthVerify(Context context, SHARE_MEDIA media, SocializeListeners.UMAuthListener listener) {
		if (listener == null) {
			return;
		}
		listener.onStart(media);
		listener.onError(new SocializeException(ERROR_PLATFORM_UNAVAILABLE,
				media + " sign-in is not available in this build"), media);
	}

	/**
	 * Removes the stored authorization for the platform. None is ever stored here, so the platform
	 * is unauthorized afterwards and the result is 200.
	 */
	public void deleteOauth(Context context, SHARE_MEDIA media, SocializeListeners.SocializeClientListener listener) {
		if (listener == null) {
			return;
		}
		listener.onStart();
		listener.onComplete(200, null);
	}
}
