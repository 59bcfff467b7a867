/*
 * Forwards load progress to the fragment's handler as progressWhat messages and shows each page
 * title in the nav bar. For URLs the site rules match, it opens the playable menu early with a
 * placeholder title and marks the title as resolving.
 */
package cn.prisarex.inmi.videobrowser;

import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.prisarex.inmi.test.api.SiteRulesManager;

class VideoChromeClient extends WebChromeClient {
    final VideoBrowserFragment fragment;
    VideoChromeClient(VideoBrowserFragment videoBrowserFragment) {
        fragment = videoBrowserFragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        Message msg = Message.obtain(fragment.handler,
                VideoBrowserFragment.progressWhat, newProgress, 0);
        fragment.handler.sendMessage(msg);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (SiteRulesManager.getInstance().matchesUrl(view.getUrl())) {
            fragment.playable.title = "视频解析中...";
            fragment.titleResolving = true;
            fragment.showMenu(fragment.playable.title);
        }
        fragment.navBar.setTitle(title);
        if (TextUtils.isEmpty(fragment.playable.title)) {
            // The page title fills only an empty playable title, so the placeholder stays until
            // handlePlayable or the release action replaces it.
            fragment.playable.title = title;
        }
    }
}
