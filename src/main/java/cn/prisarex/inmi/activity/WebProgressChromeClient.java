/*
 * Shows the web page's load progress as a percentage in the activity's message text and logs each
 * value.
 */
package cn.prisarex.inmi.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.common.android.util.DebugConfig;

class WebProgressChromeClient extends WebChromeClient
{
	final WebViewActivity activity;

	WebProgressChromeClient(WebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
		super.onProgressChanged(view, newProgress);
        // A progress of 45 shows as "45%".
        activity.messageText.setText((new StringBuilder(String.valueOf(newProgress))).append("%").toString());
		DebugConfig.debug(Integer.valueOf(newProgress));
	}
}
