/*
 * Reports the outcome of adding a video for FavouriteFragment. onStart shows a blocking progress
 * message through the shared UiHelpers.loadingHelper and onFinish dismisses it. On success the
 * dialog passed as extra is closed, and any server or network error goes to the fragment's
 * showError.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.activity.UiHelpers;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.videobrowser.VideoAddDialog;

class AddVideoCallback extends ResponseCallback<StatusBean<String>> {
    final FavouriteFragment fragment;

    AddVideoCallback(FavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(StatusBean<String> status, Object extra) {
        handleAddResult(status, extra);
    }

    @Override
    public void onStart() {
        UiHelpers.loadingHelper.showLoading(this.fragment.getActivity(), "正在添加，请稍后...");
    }

    @Override
    public void onFinish() {
        UiHelpers.loadingHelper.dismissLoading();
    }

    public void handleAddResult(StatusBean<String> status, Object extra) {
        // Only a 200 status counts as success; any other status shows the server's error_msg and
        // leaves the dialog open.
        if (status.is200()) {
            org.common.android.util.LogUtils.show("添加成功");
            // The extra is the dialog that started the request
            if (extra != null) {
                ((VideoAddDialog) extra).dismiss();
                return;
            }
            return;
        }
        this.fragment.showError(status.getError_msg());
    }

    @Override
    public void onFailure(NetworkException error) {
        this.fragment.showError(error.getMessage());
    }
}
