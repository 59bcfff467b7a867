/*
 * Receives a page of chat history for ChatMessageFragment: the raw onSuccess casts the data and
 * hands it to onHistoryLoaded. Both outcomes clear historyRequested so a new request may start.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import com.taldelor.api.TaldelorMessage;

import java.util.List;

class ChatHistoryCallback extends ResponseCallback {

	final ChatMessageFragment messageFragment;

	ChatHistoryCallback(ChatMessageFragment messageFragment) {
		super();
		this.messageFragment = messageFragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object data, Object extra) {
		onHistoryLoaded((StatusBean<List<TaldelorMessage>>) data, extra);
	}

	public void onHistoryLoaded(StatusBean<List<TaldelorMessage>> responseData, Object extra) {
		messageFragment.historyRequested = false;
		if (responseData != null && responseData.getData() != null && responseData.getData().size() > 0) {
			messageFragment.appendMessages(responseData.getData());
			// The page number moves on only when a non-empty page arrived, so an empty or failed
			// page is asked for again next time.
			messageFragment.pageNo++;
		}
	}

	@Override
	public void onFailure(NetworkException e) {
		messageFragment.historyRequested = false;
	}
}
