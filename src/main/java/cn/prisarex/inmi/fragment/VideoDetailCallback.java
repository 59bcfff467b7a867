/*
 * Handles the main video detail request for VideoDetailFragment using the fragment-wide message
 * view. Success stores the first returned detail in the fragment's details field and binds it to
 * the info frame. Failure shows the error state with a fixed message, and its retry goes through
 * RetryLoadListener back to this callback.
 */
package cn.prisarex.inmi.fragment;

import android.util.Log;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoDetailBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import java.util.List;

class VideoDetailCallback extends ResponseCallback<StatusBean<List<VideoDetailBean>>> {
    final VideoDetailFragment fragment;

    VideoDetailCallback(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(StatusBean<List<VideoDetailBean>> status, Object extra) {
        handleDetailResult(status, extra);
    }

    @Override
    public void onStart() {
        this.fragment.messageView.showLoading();
    }

    public void handleDetailResult(StatusBean<List<VideoDetailBean>> status, Object extra) {
        this.fragment.messageView.hideLoading();
        // The message view is hidden (8 is View.GONE) before the status is checked, so it is
        // hidden for a non-200 status as well.
        this.fragment.messageView.setVisibility(8);
        Log.d("test", "onSuccess");
        if (status.is200()) {
            this.fragment.details = status.getData().get(0);
            this.fragment.infoFrame.setOnMoreClickListener(this.fragment.onMoreDetailsClick);
            this.fragment.infoFrame.bindVideoDetail(this.fragment.details);
        }
    }

    @Override
    public void onFailure(NetworkException error) {
        this.fragment.messageView.showError();
        this.fragment.messageView.setMessage("未获取到数据");
        Log.d("test", "onFailure");
    }
}
