/*
 * Downloads a URL into a given file using one shared AsyncHttpClient. It converts the client's
 * success and failure callbacks into a ResponseCallback and passes the caller's object through
 * unchanged.
 */
package cn.prisarex.inmi.host;

import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;
import org.common.android.util.LogUtils;

/**
 * 处理域名文件配置下载工具类
 * 
 */
public class HostDownloader {

	private AsyncHttpClient httpClient;

	public HostDownloader() {
		httpClient = new AsyncHttpClient();
	}

	/**
	 * 处理下载文件
	 */
	public void downloadFile(String url, final File downloadedFile,
			final ResponseCallback<File> dataListener, final Object object) {
		LogUtils.d("HostDownloader\u4e0b\u8f7d\u6587\u4ef6\u5f00\u59cb\u3002\u3002\u3002\u3002");
		// FileAsyncHttpResponseHandler writes the response body into downloadedFile, and the File
		// handed to onSuccess is that target.
		httpClient.get(url, new FileAsyncHttpResponseHandler(downloadedFile) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, File file) {
				org.common.android.util.LogUtils.d("HostDownloader\u4e0b\u8f7d\u6587\u4ef6\u6210\u529f\u3002\u3002\u3002\u3002");
				if (dataListener != null) {
					dataListener.onSuccess(file, object);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, File file) {
				org.common.android.util.LogUtils.d("HostDownloader\u4e0b\u8f7d\u6587\u4ef6\u5931\u8d25\u3002\u3002\u3002\u3002");
				if (dataListener != null) {
					// The throwable is wrapped in NetworkException; the status code and headers
					// are not passed on, and a null listener means the outcome goes only to the
					// log.
					dataListener.onFailure(new NetworkException(throwable));
				}
			}

		});
	}
}
