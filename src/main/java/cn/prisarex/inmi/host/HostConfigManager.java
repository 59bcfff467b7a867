/*
 * Fills a shared HostBean with server URLs taken from a JSON config file. initHostConfig downloads
 * the file into the cache directory. Whether or not the download succeeds, the cached file is then
 * parsed on a separate ParserThread. Each of api_url, play_url and me2log_url whose value is a
 * non-empty array sets the matching URL from its first element. A missing file, read error, empty
 * content or JSON error instead resets all three URLs to the HostConstant defaults. The bean is
 * changed by that thread after initHostConfig returns, so readers may see defaults or earlier
 * values until parsing ends.
 */
package cn.prisarex.inmi.host;

import android.content.Context;
import android.text.TextUtils;

import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.common.android.util.LogUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HostConfigManager {

	private static HostConfigManager instance = null;

	/**
	 * Only the first call's context is kept; later calls return the same instance and ignore their
	 * argument.
	 */
	public static synchronized HostConfigManager getInstance(Context context) {
		if (instance == null) {
			instance = new HostConfigManager(context);
		}
		return instance;
	}

	private Context context;
	private HostDownloader mHostDownloader;
	private HostBean mHostBean;

	public HostConfigManager(Context context) {
		this.context = context;
		mHostDownloader = new HostDownloader();
		mHostBean = new HostBean();
	}

	/**
	 * 返回HostBean对象，从这个对象中获取域名配置。
	 */
	public HostBean getHostBean() {
		return mHostBean == null ? new HostBean() : mHostBean;
	}

	/**
	 * 初始化获取域名地址，首先下载地址文件，再对下载文件进行解析，如果下载失败，就使用缓存中的域名文件，如
	 * 果缓存中的域名文件也不存在，就使用默认域名。
	 */
	public void initHostConfig() {
		LogUtils.d("\u5f00\u59cb\u4e0b\u8f7dhost\u6587\u4ef6\u3002\u3002\u3002" + getCacheFile(context));
		// 开始下载
		mHostDownloader.downloadFile(HostConstant.HOST_DOWNLOAD_URL,
				getCacheFile(context), dataListener, null);
	}

	

	/**
	 * 返回本地缓存的文件
	 */
	private File getCacheFile(Context context) {
		String cacheDir = StorageUtils.getCacheDirectory(context)
				.getAbsolutePath()
				+ File.separator
				+ HostConstant.HOST_FILE_NAME;
		return new File(cacheDir);
	}

	// 下载完毕后的监听器
	private ResponseCallback<File> dataListener = new ResponseCallback<File>() {

		// Both outcomes read the cache file, so a failed download still uses any file cached by an
		// earlier run.
		@Override
		public void onSuccess(File file, Object object) {
			// 下载文件成功，开始读取本地文本文件进行解析。解析不成功就设置默认域名配置
			LogUtils.d("\u4e0b\u8f7d\u6587\u4ef6\u6210\u529f\uff1a" + file.getAbsolutePath());
			readCacheHostCofingFile();
		}

		@Override
		public void onFailure(NetworkException exception) {
			LogUtils.d("\u4e0b\u8f7d\u6587\u4ef6\u5931\u8d25\uff01");
			readCacheHostCofingFile();
		}
	};

	/**
	 * 初始化读取本地缓存配置文件，首先查看本地文件是否存在。如果存在就是用缓存的配置文件。如果本地缓存配置文件不存在就使用默认域名。
	 */
	final void readCacheHostCofingFile() {
		LogUtils.d("\u5f00\u59cb\u8bfb\u53d6\u7f13\u5b58\u6587\u4ef6\u3002\u3002\u3002");
		File file = getCacheFile(context);
		// Parsing runs on a new thread, so this method returns before the bean is updated.
		if (file != null && file.exists()) {
			LogUtils.d("\u7f13\u5b58\u6587\u4ef6\u5b58\u5728\u3002\u3002\u3002");
			new ParserThread(file).start();
		} else {
			LogUtils.d("\u7f13\u5b58\u6587\u4ef6\u4e0d\u5b58\u5728\u3002\u3002\u3002");
			// 如果内存卡缓存文件不存在本地文件，就使用默认域名配置。
			initDefaultHost();
		}
	}

	
	private class ParserThread extends Thread {
		private File mFile;

		public ParserThread(File mFile) {
			this.mFile = mFile;
		}

		@Override
		public void run() {
			LogUtils.d("\u3002\u3002\u3002\u5f00\u59cb\u8bfb\u53d6\u6587\u4ef6\u3002\u3002\u3002");
			String result;
			try {
				result = readFile(mFile);
				LogUtils.d("\u8bfb\u53d6\u6587\u4ef6\u6210\u529f\u3002\u3002\u3002");
			} catch (IOException e) {
				e.printStackTrace();
				LogUtils.d("\u8bfb\u53d6\u6587\u4ef6\u51fa\u9519\u3002\u3002");
				// 如果文件读取失败，就使用默认地址
				initDefaultHost();
				return;
			}
			LogUtils.d("\u83b7\u53d6\u5230\u7684\u6587\u4ef6\u7684\u5185\u5bb9\uff1a" + result);
			if (TextUtils.isEmpty(result)) {
				// 如果本地文件内容为空，就使用默认的域名配置
				LogUtils.d("\u8bfb\u53d6\u7684\u6587\u4ef6\u4e3a\u7a7a\uff01");
				initDefaultHost();
			} else {
				JSONObject resultObject;
				try {
					resultObject = new JSONObject(result);

					// 获取api地址
					JSONArray apiArray = getJSONArray(resultObject, "api_url");
					// A missing key or a non-array value yields null and leaves that URL
					// untouched, so its getter keeps its current value or falls back to the
					// default.
					if (apiArray != null && apiArray.length() > 0) {
						LogUtils.d("\u8bbe\u7f6e\u7684API URL..." + apiArray.getString(0));
						mHostBean.setApiUrl(apiArray.getString(0));
					}

					// 获取播放页地址
					JSONArray playArray = getJSONArray(resultObject, "play_url");
					if (playArray != null && playArray.length() != 0) {
						LogUtils.d("\u8bbe\u7f6e\u7684PLAY URL..."
								+ playArray.getString(0));
						mHostBean.setPlayUrl(playArray.getString(0));
					}
					// 获取me2log地址
					JSONArray me2logArray = getJSONArray(resultObject,
							"me2log_url");
					if (me2logArray != null && me2logArray.length() != 0) {
						LogUtils.d("\u8bbe\u7f6e\u7684ME2 LOG URL..."
								+ me2logArray.getString(0));
						mHostBean.setMe2log_url(me2logArray.getString(0));
					}

				} catch (JSONException e) {
					// Keys already applied before the error are overwritten here, because
					// initDefaultHost resets all three URLs.
					e.printStackTrace();
					LogUtils.d("\u89e3\u6790\u6587\u4ef6\u51fa\u9519");
					// 如果解析失败，就是用默认的域名配置
					initDefaultHost();
				}

				LogUtils.d("\u3002\u3002\u3002\u8bfb\u53d6\u6587\u4ef6\u7ed3\u675f\u3002\u3002\u3002\u3002");
			}

		}
	}

	/**
	 * Reads the whole file in 1024-byte chunks and decodes it with the platform default charset.
	 */
	private String readFile(File file) throws IOException {
		FileInputStream inputStream = new FileInputStream(file);
		final int BUFFER_SIZE = 1024;

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[BUFFER_SIZE];
		int read;

		while ((read = inputStream.read(buffer)) != -1) {
			outputStream.write(buffer, 0, read);

		}
		inputStream.close();
		outputStream.close();

		byte[] result = outputStream.toByteArray();
		// An empty file gives null, which ParserThread treats as empty content and answers with
		// defaults.
		return result != null && result.length > 0 ? new String(result) : null;
	}

	/**
	 * Sets the same values the getters would return for unset fields, replacing any URL parsed
	 * earlier.
	 */
	private void initDefaultHost() {
		LogUtils.d("\u521d\u59cb\u5316\u9ed8\u8ba4host...");
		mHostBean.setApiUrl(HostConstant.API_REQUEST_BASE_URL);
		mHostBean.setPlayUrl(HostConstant.PLAY_URL_REQUEST_BASE_URL);
		mHostBean.setMe2log_url(HostConstant.ME2_LOG_REQUEST_BASE_URL);
	}

	private static JSONArray getJSONArray(JSONObject jsonObject, String key) {
		// Returns null both for a missing key and, through the caught exception, for a value that
		// is not an array.
		if (jsonObject == null || !jsonObject.has(key)) {
			return null;
		}
		JSONArray jsonArray = null;
		try {
			jsonArray = jsonObject.getJSONArray(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray;
	}
}
