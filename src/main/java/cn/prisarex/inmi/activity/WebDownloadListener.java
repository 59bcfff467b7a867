/*
 * Hands each download started in WebViewActivity's WebView to UpdateService as an
 * "action.download" intent with the trimmed URL under "url".
 */
package cn.prisarex.inmi.activity;

import android.content.Intent;
import android.webkit.DownloadListener;

import cn.prisarex.inmi.service.UpdateService;

class WebDownloadListener implements DownloadListener {

	final WebViewActivity activity;

	WebDownloadListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// User agent, content disposition, MIME type and length are not passed on; the service
		// gets only the URL.
		Intent intent = new Intent(activity, UpdateService.class);
		intent.setAction("action.download");
		intent.putExtra("url", url.trim());
		activity.startService(intent);
	}
}
