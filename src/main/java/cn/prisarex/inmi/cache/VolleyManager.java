/*
 * Process-wide holder for one Volley request queue, an in-memory bitmap cache and an ImageLoader
 * built over both. init must run before getInstance, which otherwise returns null, and each init
 * call replaces the instance with a fresh queue, cache and loader. getBitmap2 reads straight from
 * the same cache the loader fills, and deleteVolleyCache removes the on-disk volley folder under
 * the app cache directory.
 */
package cn.prisarex.inmi.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import cn.prisarex.inmi.util.FileUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.io.File;

public class VolleyManager {
	private static VolleyManager instance = null;
	private RequestQueue requestQueue;
	private MemoryImageCache imageCache;
	private ImageLoader imageLoader;

	private VolleyManager(Context context) {
		requestQueue = Volley.newRequestQueue(context);
		imageCache = new MemoryImageCache();

		imageLoader = new ImageLoader(requestQueue, imageCache);
	}

	public static void init(Context context) {
		instance = new VolleyManager(context);
	}

	public static VolleyManager getInstance() {
		return instance;
	}

	public Bitmap getBitmap2(String url) {
		return imageCache.getBitmap(url);
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	/**
	 * Returns the ImageLoader backed by the in-memory {@link MemoryImageCache}.
	 * 
	 * @return
	 */
	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public void cancelAll() {
		// The filter accepts every request, so all pending requests on this queue are cancelled.
		requestQueue.cancelAll(new CancelAllFilter(this));
	}

	// 删除Volley缓存
	public boolean deleteVolleyCache(Context context) {
		// Without a context the cache directory cannot be located, so nothing is deleted.
		if (context == null) {
			return false;
		}
		String dirPath = context.getCacheDir().getAbsolutePath() + File.separator + "volley";
		return FileUtils.deleteDirectory(dirPath);
	}

	public class MemoryImageCache implements ImageLoader.ImageCache {

		private LruCache<String, Bitmap> cache;

		public MemoryImageCache() {
			int maxMemory = (int) Runtime.getRuntime().maxMemory();
			cache = new BitmapLruCache(this, 20);

		}

		@Override
		public void putBitmap(String key, Bitmap value) {
			cache.put(key, value);
		}

		@Override
		public Bitmap getBitmap(String url) {
			return cache.get(url);
		}
	}
}
