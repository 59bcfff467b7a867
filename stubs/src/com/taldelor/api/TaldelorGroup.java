/*
 * Stand-in for the chat SDK's group (com.taldelor.api), which no registry serves.
 * Written from how the app calls it; it is not the SDK's code. The app makes one with the no-arg
 * constructor and setGroupID, and compares TaldelorMessage.getReceiver().getId() with
 * getGroupID(), so the group id is also the target id.
 */
package com.taldelor.api;

public class TaldelorGroup extends TaldelorChatTarget {

	private static final long serialVersionUID = 1L;

	private String groupName;

	public TaldelorGroup() {
		setType(TaldelorChatTargetType.TaldelorChatTargetTypeGroup);
	}

	/** The group id, 0 when none was set. */
	public long getGroupID() {
		Long id = getId();
		return id == null ? 0 : id;
	}

	public void setGroupID(long groupId) {
		setTargetId(groupId);
	}

	/** The group's name; null until the SDK knows it (the stand-in never learns one). */
	public String getGroupName() {
		return groupName;
	}

	@Override
	public String toString() {
		return "TaldelorGroup [id=" + getGroupID() + ", name=" + groupName + "]";
	}
}
