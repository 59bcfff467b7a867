/*
 * Handles the stills request that VideoDetailFragment starts, moving the stills frame's message
 * view through loading, error and success. On a 200 status it stores the result in the fragment's
 * stills field, which the "more" listeners pass to FullDetailsActivity. It fills the frame only
 * when the picture array has entries.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoPicBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

class StillsCallback2 extends ResponseCallback<StatusBean<VideoPicBean>> {
    final VideoDetailFragment fragment;

    StillsCallback2(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(StatusBean<VideoPicBean> status, Object extra) {
        handleStillsResult(status, extra);
    }

    @Override
    public void onStart() {
        this.fragment.stillsFrame.getMessageView().showLoading();
    }

    public void handleStillsResult(StatusBean<VideoPicBean> status, Object extra) {
        this.fragment.stillsFrame.getMessageView().hideLoading();
        if (status.is200()) {
            this.fragment.stills = status.getData();
            // Both the bean and its list must be present and non-empty; otherwise the frame keeps
            // its current visibility and no "more" listener is attached.
            if (this.fragment.stills != null && this.fragment.stills.list != null && this.fragment.stills.list.length > 0) {
                this.fragment.stillsFrame.setVisibility(0);
                this.fragment.stillsFrame.setOnMoreClickListener(this.fragment.onMoreStillsClick);
                this.fragment.stillsFrame.setStills(this.fragment.stills.list);
                return;
            }
            return;
        }
        this.fragment.stillsFrame.getMessageView().setMessage(status.getError_msg());
    }

    @Override
    public void onFailure(NetworkException error) {
        this.fragment.stillsFrame.getMessageView().showError();
        this.fragment.stillsFrame.getMessageView().setMessage(error.getMessage());
        error.getCause().printStackTrace();
    }
}
