/*
 * Loads user profiles through three layers: a weak memory cache, a disk cache keyed by uid, and
 * the API. loadUser tries memory first, then a disk file read on the shared executor by
 * ReadCacheTask, and then the network through CacheFallbackListener. loadUsers sends only uids
 * found in neither cache to the network through NetworkUserListener. Caches, executor and API
 * client are static and filled from InMiApplication by the first constructor. Results go to the
 * callback field as it stands when they arrive, so one instance should run one load at a time.
 */
package cn.prisarex.inmi.member;

import android.text.TextUtils;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.JsonHelper;

import com.cache.disk.core.store.CacheKey;
import com.cache.disk.core.store.CacheManager;
import com.cache.disk.core.store.DiskCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.common.android.util.DebugConfig;
import org.json.JSONException;

public class UserLoader {

	// 缓存实例直接取自InMiApplication，整个应用程序共用
	static WeakUserCache memoryCache;
	/**
	 * Static fields are shared by every UserLoader and by the listeners, which reach them through
	 * the class.
	 */
	static DiskCache diskCache;
	static Executor executor;
	private static CacheManager cacheManager;
	private static ApiClient api;

	/**
	 * Set by each load and read later by the listeners and ReadCacheTask when a result arrives,
	 * not when the request starts.
	 */
	LoadCallback callback;

	/**
	 * Used for batch requests, which send no params.
	 */
	private ResponseCallback<StatusBean<List<User>>> listListener = new NetworkUserListener(this);

	/**
	 * Used for single-user requests; its fallback needs the uid sent as params.
	 */
	private ResponseCallback<StatusBean<List<User>>> singleListener = new CacheFallbackListener(this);

	/**
	 * Each static is filled only while still null, so the first instance sets them all.
	 * cacheManager is set together with diskCache because writeToDisk needs it.
	 */
	public UserLoader() {
		if (memoryCache == null) {
			memoryCache = InMiApplication.getMemoryCache();
		}
		if (diskCache == null) {
			cacheManager = InMiApplication.getCacheManager();
			diskCache = cacheManager.getDiskCache();
		}
		if (api == null) {
			api = InMiApplication.getApiClient();
		}
		if (executor == null) {
			executor = InMiApplication.getExecutor();

		}
	}

	/**
	 * 通过uid，从本地缓存获取，如果本地没有，则从网络获取后，放入缓存
	 */
	public void loadUser(String uid, LoadCallback callback) {
		this.callback = callback;
		// With a callback set, an empty uid ends the load with a null result before any lookup.
		if (TextUtils.isEmpty(uid) && this.callback != null){
			this.callback.onResult(null);
			return;
		}
		// A memory hit answers at once on the calling thread with a one-element list.
		User cache = memoryCache.get(uid);
		if (cache != null) {
			List<User> rets = new ArrayList<User>();
			rets.add(cache);
			if (this.callback != null) {
				this.callback.onResult(rets);
			}
		} else {
			CacheKey cacheKey = new CacheKey();
			cacheKey.setUid(uid);
			File f = diskCache.getFile(cacheKey);
			if (f != null && f.exists()) {
				// A disk hit is read on the executor, so the callback runs on an executor thread.
				executor.execute(new ReadCacheTask(cacheKey, uid));
			} else {
				// The uid is sent both as the query and as params, which CacheFallbackListener
				// casts back to a String for its fallback.
				api.fetchUserInfoByUid(uid, singleListener, uid);
			}
		}
	}

	/**
	 * 从网络上获取某组中未缓存的用户，存入缓存
	 */
	public void loadUsers(List<User> users, LoadCallback callback) {
		this.callback = callback;
		if (users != null && users.size() > 0) {
			List<User> needLoadToServer = new ArrayList<User>();
			for (User user : users) {
				// Users found in memory, or whose disk file exists, are skipped and not reported.
				// For example, with a in memory, b on disk and c in neither, only c is requested.
				User cache = memoryCache.get(user.uid);
				if (cache == null) {
					CacheKey cacheKey = new CacheKey();
					cacheKey.setUid(user.uid);
					File f = diskCache.getFile(cacheKey);
					if (f != null && f.exists()) {
						// 用户文件存在，暂不做处理
						continue;
					} else {
						needLoadToServer.add(user);
					}
				}
			}
			if (needLoadToServer != null && needLoadToServer.size() > 0) {
				// 调接口通过网络获取用户信息
				StringBuilder sb = new StringBuilder();
				for (User user : needLoadToServer) {
					if (user != null && !TextUtils.isEmpty(user.uid)) {
						sb.append(user.uid).append(",");
					}
				}
				if (sb.length() > 0) {
					sb.deleteCharAt(sb.length() - 1);
				}
				api.fetchUserInfoByUid(sb.toString(), listListener, null);
			} else {
				// When everything is already cached, the callback gets null rather than the cached
				// users.
				if (this.callback != null) {
					this.callback.onResult(null);
				}
			}
		} else {
			if (this.callback != null) {
				this.callback.onResult(null);
			}
		}
	}

	/**
	 * Reads one user's disk file on the executor, parses it as JSON into a User, puts it in memory
	 * and reports a one-element list.
	 */
	class ReadCacheTask implements Runnable {

		private CacheKey cacheKey;
		private String userId;

		ReadCacheTask(CacheKey key, String uid) {
			this.cacheKey = key;
			this.userId = uid;
		}

		@Override
		public void run() {
			// If either is null, the task ends without calling the callback at all.
			if (diskCache != null && cacheKey != null) {
				try {
					File f = diskCache.getFile(cacheKey);
					// The file is checked again because it may have been removed between
					// scheduling and running.
					if (f != null && f.exists()) {
						FileInputStream in = new FileInputStream(f);
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						int len = 0;
						// Copies the whole file into memory in 1024-byte chunks until read returns
						// -1.
						byte[] buf = new byte[1024];
						while ((len = in.read(buf)) != -1) {
							bos.write(buf, 0, len);
						}
						in.close();
						bos.close();
						byte[] retBuf = bos.toByteArray();
						if (retBuf != null && retBuf.length > 0) {
							List<User> rets = new ArrayList<User>();
							// new String uses the platform default charset, which is UTF-8 on
							// Android.
							User u = JsonHelper.fromJson(new String(retBuf));
							rets.add(u);
							// 放入内存缓存
							putInMemory(u);
							if (callback != null) {
								callback.onResult(rets);
							}
						} else {
							if (callback != null) {
								callback.onResult(null);
							}
							// 缓存文件出错，删除缓存文件
							diskCache.remove(cacheKey);
						}
					} else {
						if (callback != null) {
							callback.onResult(null);
						}
						DebugConfig.warn("缓存文件为空");
					}
				} catch (Exception e) {
					// On a read or parse failure the callback receives null.
					e.printStackTrace();
					DebugConfig.error("从硬盘上获取的用户信息失败！");
					if (callback != null) {
						callback.onResult(null);
					}
				}
			}
		}

	}

	/**
	 * Receives a list, or null when nothing was found. It may be called on the caller's thread, on
	 * an executor thread, or from the network listeners.
	 */
	public interface LoadCallback {
		public void onResult(List<User> data);
	}

	/**
	 * 缓存某一用户信息到内存
	 */
	public void putInMemory(User user) {
		if (memoryCache != null) {
			// Keyed by user.uid; does nothing if the memory cache was never set.
			memoryCache.put(user.uid, user);
		}
	}

	/**
	 * 把用户信息缓存到硬盘
	 */
	public void writeToDisk(User user) {
		// 放入硬盘上的缓存
		String userStr = null;
		// A JSON failure leaves userStr null, and the disk write is skipped.
		try {
			userStr = JsonHelper.toJson(user);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(userStr)) {
			CacheKey cacheKey = new CacheKey();
			cacheKey.setUid(user.uid);
			// Writes go through cacheManager, while reads use diskCache.getFile with a key built
			// from the same uid.
			cacheManager.put(cacheKey, userStr);
		}
	}

	/**
	 * 把用户缓存到内存和硬盘
	 */
	public void cacheUser(User user) {
		// Memory is filled first, so the user can be read back even if the disk write is skipped.
		putInMemory(user);
		writeToDisk(user);
	}

}
