/*
 * Shows a single URL in a full-screen WebView, with a TitleBar in the action bar whose Back button
 * finishes the activity. start() packs the URL as intent data and the title as an extra, and
 * onCreate reads both back. Resume and pause are forwarded to the WebView, which is stopped,
 * cleared and destroyed in onDestroy.
 */
package cn.prisarex.inmi.videobrowser;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.widget.TitleBar;

public class WebVideoActivity extends Activity implements View.OnClickListener {
	private WebChromeClient chromeClient = new VideoWebChromeClient(this);
	public static final String EXTRA_TITLE = "title";

	/** 开始浏览视频链接 */
	public static void start(Context context, String url, String title) {
		Intent intent = new Intent(context, WebVideoActivity.class);
		// The URL travels as the intent's data URI, which onCreate turns back into a string.
		intent.setData(Uri.parse(url));
		intent.putExtra(EXTRA_TITLE, title);
		context.startActivity(intent);
	}

	TitleBar titleBar;

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is added, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_PROGRESS);

		// show action bar and the page title by default
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);

		titleBar = new TitleBar(this);
		titleBar.setClickListener(R.id.Back, this);
		actionBar.setCustomView(titleBar);

		super.onCreate(savedInstanceState);
		// Loads about:blank when the intent carries no data.
		String url = "about:blank";
		if (getIntent().getData() != null) {
			url = getIntent().getData().toString();
		}
		titleBar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
		webView = new WebView(this);
		setContentView(webView);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);

		WebSettings webSettings = webView.getSettings();

		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);

		// Hides the on-screen zoom buttons while keeping pinch zoom.
		webSettings.setDisplayZoomControls(false);
		// Enable zooming
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webView.setWebChromeClient(chromeClient);
		// A plain WebViewClient makes links open inside this WebView instead of in another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);

		webView.setOnTouchListener(new VideoTouchListener(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every options item reloads the page.
		webView.reload();
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Set in onCreate; it is null before that.
	 */
	WebView webView;

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	public void onClick(View view) {
		finish();
	}

	@Override
	public void onDestroy() {
		releaseWebView();
		super.onDestroy();
	}

	public void releaseWebView() {
		webView.stopLoading();
		webView.clearHistory();
		// true clears disk cache files as well as memory. After destroy, the WebView cannot be
		// used.
		webView.clearCache(true);
		webView.destroy();
	}
}
