/*
 * Shows WebViewActivity's messageText while a page loads and hides it when loading finishes; all
 * other WebViewClient behavior keeps its defaults.
 */
package cn.prisarex.inmi.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {

	final WebViewActivity activity;

	WebPageClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.messageText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.messageText.setVisibility(View.GONE);
	}
}
