/*
 * Shows either a web page or a single image in a WebView, chosen by the intent action TYPE_HTML or
 * TYPE_IMAGE. startWebView builds that intent from the application context. onCreate sets up the
 * action bar and the view, then loads the first URL after normalising it. For images the URL is
 * trimmed by cleanUrl and placed in an HTML template that centres the image with script, and a
 * touch listener is attached.
 */
package cn.prisarex.inmi.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.prisarex.inmi.AppContext;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.util.UrlHelper;
import org.common.android.util.DebugConfig;
import org.common.util.text.Objects;

public class WebViewActivity extends BaseActivity {

	/**
	 * Runs on page load; when the image is shorter than the viewport it adds half the difference
	 * as top margin, so an 800px viewport and a 500px image give a 150px margin.
	 */
	private static final String IMAGE_SCRIPT = "<script type=\"text/javascript\">"
			+ "window.onload = function (){"
			+ "var clientHeight=document.documentElement.clientHeight;"
			+ "var imgHeight=document.getElementById('image_show').height;"
			+ "if(clientHeight > imgHeight){"
			+ "\tvar margin = (clientHeight - imgHeight) / 2;"
			+ "\tdocument.getElementById('container').style.height = clientHeight+\"px\";"
			+ "\tdocument.getElementById('image_show').style['margin-top'] = margin+\"px\";"
			+ "}" + "};" + "</script>";
	/**
	 * buildImageHtml substitutes the URL at the %image-url% placeholder; the min and max width
	 * rules stretch the image to the full page width.
	 */
	private static final String IMAGE_HTML_TEMPLATE = "<!DOCTYPE html>"
			+ "<html lang=\"zh-cn\">" + "<head>" + "<title>image</title>"
			+ "<meta charset=\"utf-8\" />"
			+ "<style type=\"text/css\">"
			+ "body{margin:0;padding:0;}"
			+ "#container{width:100%;height:100%;overflow:scroll-y;vertical-align:middle;margin:0px;padding:0px;}"
			+ "#container img{display:block;max-width:100%;min-width:100%;margin:0px;padding:0px;}"
			+ "</style>" + "</head>" + "<body>"
			+ "<div id=\"container\">"
			+ "<img id=\"image_show\" src=\"%image-url%\" />" + IMAGE_SCRIPT
			+ "</div>" + "</body>" + "</html>";
	boolean barShown = true;
	boolean touchMoved = false;
	float touchDownX;
	float touchDownY;
	private View.OnTouchListener touchListener = new WebViewTouchListener(this);
	private WebChromeClient chromeClient = new WebProgressChromeClient(this);
	public static final String TYPE_HTML = "type.html";
	public static final String TYPE_IMAGE = "type.image";
	public static final String EXTRA_URLS = "urls";
	ActionBar actionBar;
	TextView messageText;

	/**
	 * Because the intent starts from the application context, FLAG_ACTIVITY_NEW_TASK is required;
	 * onCreate reads only urls[0].
	 */
	public static void startWebView(String type, String... urls) {
		Intent intent = new Intent(AppContext.getContext(),
				WebViewActivity.class);
		intent.setAction(type);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_URLS, urls);
		AppContext.getContext().startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setBackgroundDrawable(null);
		setContentView(R.layout.webview);
		WebView webView = (WebView) findViewById(R.id.WebView);
		this.messageText = (TextView) findViewById(R.id.MessageText);
		webView.setBackgroundColor(Color.BLACK);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		configureWebView(webView);
		webView.setWebChromeClient(chromeClient);
		webView.setDownloadListener(new WebDownloadListener(this));
		webView.setWebViewClient(new WebPageClient(this));
		String urlsStr[] = getIntent().getStringArrayExtra(EXTRA_URLS);
		// A missing or empty URL array, an empty first URL, or an action that is neither type
		// leaves the WebView blank.
		if (!Objects.ArrayIsEmpty(urlsStr) && !TextUtils.isEmpty(urlsStr[0])) {
			String url = UrlHelper.normalize(urlsStr[0], false);
			String action = getIntent().getAction();
			if (TYPE_HTML.equals(action)) {
				webView.loadUrl(url);
			} else if (TYPE_IMAGE.equals(action)) {
				url = cleanUrl(url);
				String html = buildImageHtml(url);
				webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
				webView.setOnTouchListener(touchListener);
			}
		}
	}

	/**
	 * 清理URL，去掉最后一个“!”及其后的部分
	 */
	private String cleanUrl(String url) {
		DebugConfig.log("url:" + url);
		if (Objects.isEmpty(url)) {
			return null;
		} else {
			// For example "a.jpg!thumb" becomes "a.jpg"; a URL without "!" is returned unchanged,
			// and an empty one gives null.
			if (url.contains("!")) {
				url = url.substring(0, url.lastIndexOf("!"));
			}
		}
		return url;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true with no items inflated gives an empty options menu.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		// The home case still calls the superclass after finish.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * JavaScript is enabled so the template's centring script can run; a wide viewport with
	 * overview mode fits pages to the screen width, and zoom works by gesture because the
	 * on-screen controls are hidden.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public static void configureWebView(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDisplayZoomControls(false);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setLoadsImagesAutomatically(true);
	}

	public static String buildImageHtml(String imageUrl) {
		return IMAGE_HTML_TEMPLATE.replace("%image-url%", imageUrl);
	}

}
