/*
 * Reports the page-load state of a WebView to AboutUsSecondActivity: LOADING when a page starts,
 * FAILURE on an error, and SUCCESS when the page finishes, but only if no error arrived in
 * between. The failed flag carries an error from onReceivedError over to onPageFinished.
 */
package cn.prisarex.inmi.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.prisarex.inmi.fragment.MidanTagsFragment;

class AboutUsWebViewClient extends WebViewClient {

	final AboutUsSecondActivity activity;

	private boolean failed;

	AboutUsWebViewClient(AboutUsSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Cleared on each new load so that an error on an earlier page does not suppress SUCCESS
		// for this one.
		failed = false;
		activity.updateState(MidanTagsFragment.LoadState.LOADING);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (!failed) {
			activity.updateState(MidanTagsFragment.LoadState.SUCCESS);
		}
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		failed = true;
		activity.updateState(MidanTagsFragment.LoadState.FAILURE);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
