// Stand-in for the Umeng feedback SDK (com.umeng.fb), which no registry serves. Written from how the app calls it; it is not Umeng's code and it sends nothing anywhere.
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

/** Told the outcome of Conversation.sync: the developer's new replies and the user's replies sent. */
public interface SyncListener {
	void onReceiveDevReply(List<Reply> replies);

	void onSendUserReply(List<Reply> replies);
}
