// Stand-in for the Umeng feedback SDK (com.umeng.fb), which no registry serves. Written from how the app calls it; it is not Umeng's code and it sends nothing anywhere.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

/**
 * The feedback entry point. The user's contact info and the default conversation are kept for the
 * life of the process (the real SDK stores them and sends them to Umeng).
 */
public class FeedbackAgent {

	private static UserInfo userInfo;
	private static Conversation defaultConversation;

	public FeedbackAgent(Context context) {
	}

	/** Null until setUserInfo was called. */
	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo info) {
		userInfo = info;
	}

	public Conversation getDefaultConversation() {
		synchronized (FeedbackAgent.class) {
			if (defaultConversation == null) {
				defaultConversation = new Conversation();
			}
			return defaultConversation;
		}
	}
}
