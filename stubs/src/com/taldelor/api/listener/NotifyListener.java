/*
 * Stand-in for the chat SDK's notification listener (com.taldelor.api.listener), which no registry serves.
 * Written from the methods the app's implementing classes declare; it is not the SDK's code.
 * Codes (the first int) are 0 for success.
 */
package com.taldelor.api.listener;

import com.taldelor.api.TaldelorMessage;
import com.taldelor.api.TaldelorNotify;

/**
 * Notifications, unread-state changes and the two-argument receive callback (the one with an
 * extra flag is ChatListener's).
 */
public interface NotifyListener {

	void onReceiveNotify(int code, TaldelorNotify notify);

	void onSendNotify(int code, TaldelorNotify notify);

	/** Unread counts or the session list changed. */
	void onNotifyStateChanged();

	void onReceiveMessage(int code, TaldelorMessage message);
}
