// Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry serves. Written from how the app calls it; it is not Umeng's code and it signs in nowhere.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

/** A social service's settings: here only the single sign-on handlers, of which there are none. */
public class SocializeConfig {

	/**
	 * The handler for a sign-in activity's request code. No single sign-on handler exists in this
	 * build, so this is always null and screens forward nothing.
	 */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
