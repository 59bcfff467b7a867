// Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry serves. Written from how the app calls it; it is not Umeng's code and it signs in nowhere.
package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * Single sign-on with a platform's own app. No platform app is linked into this build, so no
 * handler is ever registered (SocializeConfig.getSsoHandler gives null).
 */
public abstract class UMSsoHandler {

	/** Hands the result of the platform app's sign-in activity back to the handler. */
	public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
