/*
 * Keeps the loading spinner of one actor photo page in step with a Universal Image Loader request.
 * The spinner is shown when loading starts and hidden when loading completes or fails. On failure
 * it also shows a message chosen by the failure type and writes a log line. ActorPhotoPagerAdapter
 * creates one instance per page, with that page's own ProgressBar.
 */
package cn.prisarex.inmi.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.common.android.util.DebugConfig;
import org.common.android.util.LogUtils;

class ActorPhotoImageListener extends SimpleImageLoadingListener {
    final ActorPhotoPagerAdapter adapter;
    private final ProgressBar progressBar;

    ActorPhotoImageListener(ActorPhotoPagerAdapter adapter, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failure type with no case here shows no message, but it still logs and hides the
        // spinner below.
        switch (failReason.getType()) {
            case IO_ERROR:
                DebugConfig.showMessage("IO错误！");
                break;
            case DECODING_ERROR:
                DebugConfig.showMessage("图片解析失败！");
                break;
            case NETWORK_DENIED:
                DebugConfig.showMessage("图片下载失败！");
                break;
            case OUT_OF_MEMORY:
                DebugConfig.showMessage("内存溢出！");
                break;
            case UNKNOWN:
                DebugConfig.showMessage("未知异常！");
                break;
        }
        LogUtils.log("图片加载失败！");

        // The spinner is hidden on failure as well as on success, so a failed page does not keep a
        // spinner over an empty image.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
    }
}
