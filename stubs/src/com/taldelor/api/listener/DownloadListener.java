/*
 * Stand-in for the chat SDK's download listener (com.taldelor.api.listener), which no registry serves.
 * Written from the methods the app's implementing classes declare; it is not the SDK's code.
 * Codes (the first int) are 0 for success.
 */
package com.taldelor.api.listener;

import com.taldelor.api.TaldelorMessage;

import java.util.List;

/** Media and message download and history results. */
public interface DownloadListener {

	void onDownloadMedia(int code, String url, String localPath);

	void onDownloadMessage(int code, TaldelorMessage message);

	void onDecodeMessage(int code, TaldelorMessage message);

	void onGetMessageList(int code, List<TaldelorMessage> messages);
}
