/*
 * Stand-in for the chat SDK's chat target kind (com.taldelor.api), which no registry serves.
 * Written from how the app calls it; it is not the SDK's code. The app compares
 * TaldelorMessage.getSenderType() with ordinal(), so the order of the constants is the int value.
 */
package com.taldelor.api;

public enum TaldelorChatTargetType {
	/** A one-to-one chat with another user (ordinal 0). */
	TaldelorChatTargetTypeUser,
	/** A group chat (ordinal 1). */
	TaldelorChatTargetTypeGroup
}
