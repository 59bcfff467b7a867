// Stand-in for the Umeng feedback SDK (com.umeng.fb), which no registry serves. Written from how the app calls it; it is not Umeng's code and it sends nothing anywhere.
package com.umeng.fb.model;

/** One message of a feedback conversation. */
public class Reply {

	public final String content;

	public Reply(String content) {
		this.content = content;
	}
}
