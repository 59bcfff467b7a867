/*
 * Resets the playable state when a page starts, then after it finishes updates the nav bar and
 * injects the parsing script, whose callback refills the playable. SSL errors cancel the load.
 * Load errors hide the menu and turn off the nav bar's playable button.
 */
package cn.prisarex.inmi.videobrowser;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class VideoWebViewClient extends WebViewClient {
    final VideoBrowserFragment fragment;
    VideoWebViewClient(VideoBrowserFragment videoBrowserFragment) {
        fragment = videoBrowserFragment;
    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        fragment.hideMenu();
        fragment.titleResolving = false;
        // Clearing drops the previous page's data; url is set again on finish, which can differ
        // after a redirect.
        fragment.playable.clear();
        fragment.playable.url = url;
        fragment.navBar.setText(url);
        fragment.navBar.hideClearButton();
        fragment.navBar.setPlayable(false);
        fragment.pageListener.reset();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.navBar.onPageFinished();
        fragment.navBar.setTitle(view.getTitle());
        fragment.playable.url = url;
        fragment.pageListener.goBack();
        // The script is injected only while the fragment is resumed, because jsCallback ignores
        // results otherwise.
        if (fragment.isResumed()) {
            fragment.loadScript(view);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // Cancelling stops loading the page whose certificate check failed.
        handler.cancel();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        fragment.navBar.setPlayable(false);
        // The menu is hidden directly rather than through hideMenu, so the nav button stays off.
        if (fragment.playableMenu.getVisibility() == View.VISIBLE) {
            fragment.playableMenu.startAnimation(fragment.exitAnimation);
            fragment.playableMenu.setVisibility(View.GONE);
        }
    }
}
