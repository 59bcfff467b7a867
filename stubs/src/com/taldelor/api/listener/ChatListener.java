/*
 * Stand-in for the chat SDK's chat listener (com.taldelor.api.listener), which no registry serves.
 * Written from the methods the app's implementing classes declare; it is not the SDK's code.
 * Codes (the first int) are 0 for success.
 */
package com.taldelor.api.listener;

import com.taldelor.api.TaldelorChatTarget;
import com.taldelor.api.TaldelorMessage;

/**
 * Message send, receive, report and push-to-talk results. The receive callback here carries an
 * extra flag; the two-argument receive callback is NotifyListener's.
 */
public interface ChatListener {

	void onSendMessage(int code, TaldelorMessage message);

	void onReceiveMessage(int code, TaldelorMessage message, boolean fromOffline);

	void onReleaseMessage(int code);

	void onReport(int code, TaldelorMessage message);

	void onStartTalk(int code, boolean needDownload, int dataLength, TaldelorChatTarget sender);

	void onStopTalk(int code, TaldelorMessage message, boolean needDownload);
}
