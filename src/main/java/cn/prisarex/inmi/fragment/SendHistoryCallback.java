/*
 * Reports the result of sending message history to the server only by logging. Success logs the
 * returned status bean and failure logs a fixed message; the ChatMessageFragment it holds is never
 * touched.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import com.prisarex.player.toast.PlayLog;

class SendHistoryCallback extends ResponseCallback {
    final ChatMessageFragment fragment;
    SendHistoryCallback(ChatMessageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object obj,Object extra) {
        StatusBean temp = (StatusBean)obj;
        handleSuccess(temp,extra);
    }
    public void handleSuccess(StatusBean temp,Object extra){
        PlayLog.error("提交消息历史到服务器成功："+ temp);
    }

    @Override
    public void onFailure(NetworkException error) {
        PlayLog.error("提交消息历史到服务器失败：");
    }

}
