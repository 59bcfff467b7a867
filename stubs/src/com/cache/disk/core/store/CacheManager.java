/*
 * Stand-in for the disk cache library that the app's user loader uses (package
 * com.cache.disk.core.store), which no registry serves: writes values into the DiskCache's folder.
 */
package com.cache.disk.core.store;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CacheManager {

	private final DiskCache diskCache;

	public CacheManager(File dir) {
		diskCache = new DiskCache(dir);
	}

	public DiskCache getDiskCache() {
		return diskCache;
	}

	public boolean put(CacheKey key, String value) {
		try (FileOutputStream out = new FileOutputStream(diskCache.getFile(key))) {
			out.write(value.getBytes("UTF-8"));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
