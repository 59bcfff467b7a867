/*
 * Checks which rooms already hold a chosen video before adding it. The response is parsed with the
 * same HasInRoomApi that sent the request, and the ids of rooms still missing the video are joined
 * into one list. The add then goes through the fragment's sendVideoAction together with the
 * dialog, while a progress message covers the request.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.activity.UiHelpers;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.test.api.HasInRoomApi;
import cn.prisarex.inmi.test.api.JsonResponseHandler;
import cn.prisarex.inmi.videobrowser.VideoAddDialog;

import com.google.gson.JsonElement;

import java.util.List;

import org.apache.http.Header;

class AnalyzeCallback extends JsonResponseHandler<JsonElement> {
    final VideoPopupCallback listener;
    private final HasInRoomApi api;
    private final VideoAddDialog dialog;
    private final VideoBean video;

    AnalyzeCallback(VideoPopupCallback listener, HasInRoomApi api, VideoAddDialog dialog, VideoBean video) {
        this.listener = listener;
        this.api = api;
        this.dialog = dialog;
        this.video = video;
    }

    @Override
    public void onStart() {
        UiHelpers.loadingHelper.showLoading(this.listener.fragment.getActivity(), "正在分析，请稍后...");
    }

    @Override
    public void onFinish() {
        UiHelpers.loadingHelper.dismissLoading();
    }

    /**
     * A failed request only reports the content; the dialog stays open.
     */
    @Override
    public void onRequestFailure(int statusCode, String content) {
        org.common.android.util.LogUtils.show("分析失败，" + content);
    }

    @Override
    public void onRequestSuccess(int statusCode, Header[] headers, String rawJsonResponse, JsonElement response) {
        List<HasInRoomApi.HasInRoomBean> beans = this.api.parseHasInRoom(rawJsonResponse);
        StringBuilder rids = new StringBuilder();
        int count = 0;
        // Collect the rooms that do not hold the video yet, comma separated
        for (HasInRoomApi.HasInRoomBean bean : beans) {
            if (!bean.isInRoom()) {
                rids.append(bean.getRoomId()).append(",");
                count++;
            }
        }
        if (count > 0) {
            // Drops the trailing comma: for rooms 5, 7 and 9 with 5 already holding the video, the
            // builder reads "7,9," and becomes "7,9" with count 2.
            rids.delete(rids.length() - 1, rids.length());
            this.listener.fragment.sendVideoAction(this.video.vid, rids.toString(), this.dialog);
            return;
        }
        // Reached when every room already has the video or the parsed list is empty, so the dialog
        // is closed without sending a request.
        org.common.android.util.LogUtils.show(this.listener.fragment.getActivity(), "要添加的视频已存在");
        this.dialog.dismiss();
    }
}
