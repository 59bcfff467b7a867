/*
 * Stand-in for the chat SDK's chat target (com.taldelor.api), which no registry serves.
 * Written from how the app calls it; it is not the SDK's code.
 *
 * A target is someone or something a message goes to or comes from: a user (named by the chat
 * user name) or a group (TaldelorGroup, known by its numeric id). The app casts targets of user
 * type to its own bean cn.prisarex.inmi.bean.User and calls getName()/setType() on that bean, so
 * the bean is meant to extend this class. It is Serializable for that reason (the app passes User
 * through Intent extras), and its fields carry names that do not clash with the JSON keys Gson
 * reads into User.
 */
package com.taldelor.api;

import java.io.Serializable;

public class TaldelorChatTarget implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long targetId;
	private String targetName;
	private TaldelorChatTargetType targetType = TaldelorChatTargetType.TaldelorChatTargetTypeUser;

	public TaldelorChatTarget() {
	}

	/** The numeric id: a group's id for group targets, null for user targets. */
	public Long getId() {
		return targetId;
	}

	void setTargetId(Long id) {
		this.targetId = id;
	}

	/** The chat user name for user targets. */
	public String getName() {
		return targetName;
	}

	public void setName(String name) {
		this.targetName = name;
	}

	public TaldelorChatTargetType getType() {
		return targetType;
	}

	public void setType(TaldelorChatTargetType type) {
		this.targetType = type;
	}

	/**
	 * The key sessions and unread counts are kept under: the kind plus the id for groups or the
	 * name for users. Null when the target names nothing.
	 */
	String sessionKey() {
		TaldelorChatTargetType type = targetType == null ? TaldelorChatTargetType.TaldelorChatTargetTypeUser : targetType;
		if (type == TaldelorChatTargetType.TaldelorChatTargetTypeGroup) {
			return targetId == null ? null : type.ordinal() + ":" + targetId;
		}
		return targetName == null ? null : type.ordinal() + ":" + targetName;
	}

	@Override
	public String toString() {
		return "TaldelorChatTarget [type=" + targetType + ", id=" + targetId + ", name=" + targetName + "]";
	}
}
