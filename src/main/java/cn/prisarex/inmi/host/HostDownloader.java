package cn.prisarex.inmi.host;

import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import com.c.a.a.b;
import com.c.a.a.u_2;

import java.io.File;

import org.apache.http.Header;
import org.c.a.a.a;

/**
 * 处理域名文件配置下载工具类
 * 
 */
public class HostDownloader {

	private b httpClient;

	public HostDownloader() {
		httpClient = new b();
	}

	/**
	 * 处理下载文件
	 */
	public void downloadFile(String url, final File downloadedFile,
			final ResponseCallback<File> dataListener, final Object object) {
		a.d("HostDownloader\u4e0b\u8f7d\u6587\u4ef6\u5f00\u59cb\u3002\u3002\u3002\u3002");
		httpClient.b(url, new u_2(downloadedFile) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, File file) {
				org.c.a.a.a.d("HostDownloader\u4e0b\u8f7d\u6587\u4ef6\u6210\u529f\u3002\u3002\u3002\u3002");
				if (dataListener != null) {
					dataListener.onSuccess(file, object);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, File file) {
				org.c.a.a.a.d("HostDownloader\u4e0b\u8f7d\u6587\u4ef6\u5931\u8d25\u3002\u3002\u3002\u3002");
				if (dataListener != null) {
					dataListener.onFailure(new NetworkException(throwable));
				}
			}

		});
	}
}
