/*
 * Stand-in for the disk cache library that the app's user loader uses (package
 * com.cache.disk.core.store), which no registry serves: a key names one cached user.
 */
package com.cache.disk.core.store;

public class CacheKey {

	private String uid;

	public void setUid(String uid) {
		this.uid = uid;
	}

	String fileName() {
		return "user_" + uid;
	}
}
