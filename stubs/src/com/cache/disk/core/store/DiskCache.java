/*
 * Stand-in for the disk cache library that the app's user loader uses (package
 * com.cache.disk.core.store), which no registry serves: one file per key in a folder.
 */
package com.cache.disk.core.store;

import java.io.File;

public class DiskCache {

	private final File dir;

	DiskCache(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	/** The file that holds the key's value; it exists only once something was put. */
	public File getFile(CacheKey key) {
		return new File(dir, key.fileName());
	}

	public boolean remove(CacheKey key) {
		return getFile(key).delete();
	}
}
