/*
 * Handles the create request for a new video list. A loading dialog with a "creating" message
 * opens at the start. On a 200 response that carries data, the created VideoBean is stored on the
 * activity before onCreateSuccess runs.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.test.api.JsonResponseHandler;

import cn.prisarex.inmi.activity.UiHelpers.LoadingDialogHelper;

import org.apache.http.Header;
import org.common.android.util.DebugConfig;

class MidanCreateCallback extends JsonResponseHandler<StatusBean<VideoBean>> {
    final MidanCompleteActivity activity;

    MidanCreateCallback(MidanCompleteActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        LoadingDialogHelper.showLoading(activity, "正在创建，请稍后...");
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onFailure(int statusCode, String content) {
        activity.onCreateFailed(content);
    }

    @Override
    public void onSuccess(int status, Header[] header, String data, StatusBean<VideoBean> videoStatus) {
        // The dialog is closed here because onFinish is empty, and it closes before either outcome
        // is reported.
        LoadingDialogHelper.dismissLoading();
        if (videoStatus.is200() && videoStatus.getData() != null) {
            activity.createdVideo = videoStatus.getData();
            activity.onCreateSuccess();
        } else {
            // A non-200 status or missing data reaches onCreateFailed with an empty message,
            // whereas onFailure passes the raw content.
            activity.onCreateFailed("");
            DebugConfig.d("创建片单失败！");
        }
    }
}
