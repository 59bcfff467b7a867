// Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry serves. Written from how the app calls it; it is not Umeng's code and it signs in nowhere.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

/** The callbacks the app passes to the social service. */
public interface SocializeListeners {

	/** Result of an OAuth sign-in with a platform. */
	interface UMAuthListener {
		void onStart(SHARE_MEDIA media);

		void onComplete(Bundle value, SHARE_MEDIA media);

		void onError(SocializeException error, SHARE_MEDIA media);

		void onCancel(SHARE_MEDIA media);
	}

	/** Result of a client operation such as removing an authorization; status 200 means done. */
	interface SocializeClientListener {
		void onStart();

		void onComplete(int status, SocializeEntity entity);
	}
}
