/*
 * Logs whether uploading chat history to the server succeeded, with the response's string form on
 * success; neither path changes fragment state, and the failure log leaves out the exception.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import com.prisarex.player.toast.PlayLog;

class ChatHistoryUploadCallback extends ResponseCallback {
    final RemoteControlChatMessageFragment fragment;

    ChatHistoryUploadCallback(RemoteControlChatMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response, Object tag) {
        logUploadResult((StatusBean) response, tag);
    }

    public void logUploadResult(StatusBean response, Object tag) {
        PlayLog.error("提交消息历史到服务器成功：" + response);
    }

    @Override
    public void onFailure(NetworkException e) {
        PlayLog.error("提交消息历史到服务器失败：");
    }
}
