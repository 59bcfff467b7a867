/*
 * Mirrors the web view's load progress in the activity's progress bar and its page title in the
 * activity's title bar.
 */
package cn.prisarex.inmi.videobrowser;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class VideoWebChromeClient extends WebChromeClient {

    final WebVideoActivity activity;

    VideoWebChromeClient(WebVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // WebView reports 0 to 100 and Activity.setProgress takes 0 to 10000, so 50 percent
        // becomes 5000.
        activity.setProgress(newProgress * 100);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.titleBar.setTitle(title);
    }
}
