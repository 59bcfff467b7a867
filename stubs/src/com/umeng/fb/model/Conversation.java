// Stand-in for the Umeng feedback SDK (com.umeng.fb), which no registry serves. Written from how the app calls it; it is not Umeng's code and it sends nothing anywhere.
package com.umeng.fb.model;

import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A feedback conversation. sync() answers on the main thread, as a network answer would arrive:
 * the replies added since the last sync count as sent (onSendUserReply) and no developer reply
 * comes back (onReceiveDevReply with an empty list).
 */
public class Conversation {

	private final List<Reply> unsent = new ArrayList<Reply>();

	public void addUserReply(String content) {
		Reply reply = new Reply(content);
		synchronized (this) {
			unsent.add(reply);
		}
	}

	public void sync(final SyncListener listener) {
		final List<Reply> sent;
		synchronized (this) {
			sent = new ArrayList<Reply>(unsent);
			unsent.clear();
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onReceiveDevReply(new ArrayList<Reply>());
				listener.onSendUserReply(sent);
			}
		});
	}
}
