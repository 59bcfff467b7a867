// Stand-in for the Umeng feedback SDK (com.umeng.fb), which no registry serves. Written from how the app calls it; it is not Umeng's code and it sends nothing anywhere.
package com.umeng.fb.model;

import java.util.Map;

/** The user's contact entries sent along with feedback (e.g. "contact" -> a phone or mail). */
public class UserInfo {

	private Map<String, String> contact;

	public Map<String, String> getContact() {
		return contact;
	}

	public void setContact(Map<String, String> contact) {
		this.contact = contact;
	}
}
