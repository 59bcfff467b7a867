/*
 * Least-recently-used bitmap cache keyed by string, where each entry counts as its pixel byte size
 * against the limit passed to the constructor.
 */
package cn.prisarex.inmi.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * A LRU cache, based on {@code LruCache}.
 */
class BitmapLruCache extends LruCache<String, Bitmap> {

	final VolleyManager.MemoryImageCache owner;

	BitmapLruCache(VolleyManager.MemoryImageCache imageCache, int maxSize) {
		super(maxSize);
		this.owner = imageCache;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return bitmapSize(key, value);
	}

	protected int bitmapSize(String key, Bitmap bitmap) {
		// Example: a bitmap 100 pixels high with 400 bytes per row costs 40,000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
