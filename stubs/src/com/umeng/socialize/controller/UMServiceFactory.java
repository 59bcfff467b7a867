// Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry serves. Written from how the app calls it; it is not Umeng's code and it signs in nowhere.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

/** Hands out one service per descriptor name. */
public class UMServiceFactory {

	private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = services.get(descriptor);
		if (service == null) {
			service = new UMSocialService(descriptor);
			services.put(descriptor, service);
		}
		return service;
	}
}
