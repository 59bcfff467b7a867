/*
 * Shows one web page with a title passed in by start, inside a WebView. onCreate reads the title
 * and address from the intent, sets up the title bar and loads the page through an
 * AboutUsWebViewClient that holds this activity. updateState switches between three views,
 * loading, retry and page, showing one and hiding the other two. A click on the retry view reloads
 * the same address.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.fragment.MidanTagsFragment;
import cn.prisarex.inmi.widget.TitleBar;

public class AboutUsSecondActivity extends Activity 
		implements View.OnClickListener {

	/**
	 * Shared by start, which writes these extras, and onCreate, which reads them.
	 */
	private static final String KEY_TITLE = "key_title";
	private static final String KEY_URL = "key_url";
	
	private ProgressBar loadingView;
	private TextView retryView;
	private WebView webView;
	private String url;
	private String title;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us_second);
		// Both extras must be read before setupTitleBar and initWebView, which use title and url.
		title = getIntent().getStringExtra(KEY_TITLE);
		url = getIntent().getStringExtra(KEY_URL);
		setupTitleBar();
		initWebView();
	}
	
	private void setupTitleBar() {
		ActionBar actionBar = getActionBar();
		TitleBar titleBar = new TitleBar(this);
		if (actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(titleBar);
		}
		titleBar.setTitle(title);
		titleBar.addButton(R.id.Back, (String) null).setOnClickListener(this);
	}

	private void initWebView() {
		loadingView = (ProgressBar) findViewById(R.id.loading);
		retryView = (TextView) findViewById(R.id.retry);
		retryView.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.about_us_web);
		// Scroll bars are hidden, and the client set next gets this activity so page loading can
		// be handled through it.
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setWebViewClient(new AboutUsWebViewClient(this));
		webView.loadUrl(url);
	}
	
	/**
	 * Each state shows exactly one of the three views and hides the other two.
	 */
	final void updateState(MidanTagsFragment.LoadState state) {
		switch (state) {
		case LOADING:
			loadingView.setVisibility(View.VISIBLE);
			retryView.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			break;
			
		case SUCCESS:
			loadingView.setVisibility(View.GONE);
			retryView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			break;
			
		case FAILURE:
			loadingView.setVisibility(View.GONE);
			retryView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			break;	
		}
	}
	
	public static void start(Context context, String title, String url) {
		Intent intent = new Intent(context, AboutUsSecondActivity.class);
		intent.putExtra(KEY_TITLE, title);
		intent.putExtra(KEY_URL, url);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.retry:
			// A retry with no address does nothing. A retry with an address reloads the page into
			// the same WebView.
			if (webView != null && !TextUtils.isEmpty(url)) {
				webView.loadUrl(url);
			}
			break;
		case R.id.Back:
			finish();
			break;
		default:
			break;
		}
	}
	
}
