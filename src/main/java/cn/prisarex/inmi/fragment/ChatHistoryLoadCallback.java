/*
 * Receives pages of chat history for RemoteControlChatMessageFragment and passes non-empty ones to
 * appendHistory. historyLoading is cleared on success and on failure, so another load can start
 * either way. pageIndex advances only after a page with at least one message, so an empty or null
 * reply leaves it unchanged.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import com.taldelor.api.TaldelorMessage;

import java.util.List;

class ChatHistoryLoadCallback extends ResponseCallback {
    final RemoteControlChatMessageFragment fragment;

    ChatHistoryLoadCallback(RemoteControlChatMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response, Object tag) {
        appendMessages((StatusBean<List<TaldelorMessage>>) response, tag);
    }

    public void appendMessages(StatusBean<List<TaldelorMessage>> response, Object tag) {
        fragment.historyLoading = false;
        if (response != null && response.getData() != null && response.getData().size() > 0) {
            fragment.appendHistory(response.getData());
            fragment.pageIndex++;
        }
    }

    @Override
    public void onFailure(NetworkException e) {
        fragment.historyLoading = false;
    }
}
