/*
 * Handles the answer to submitting chosen tags. Success, server errors and network failures are
 * each only shown through LogUtils.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import org.common.android.util.LogUtils;

class TagSelectCallback extends ResponseCallback {
    final MidanTagsFragment fragment;
    TagSelectCallback(MidanTagsFragment target){
        this.fragment = target;
    }

    @Override
    public void onSuccess(Object data, Object extra) {
        handleResult((StatusBean<String>)data, extra);
    }

    public void handleResult(StatusBean<String> data, Object extra) {
        // The fragment is not changed in any case; its pager was already rebuilt before
        // submission.
        if (data.is200()) {
            LogUtils.show("标签选择成功");
        } else {
            LogUtils.show(data.getError_msg());
        }
    }

    @Override
    public void onFailure(NetworkException error) {
        LogUtils.show(error.getErrorMessage());
    }
}
