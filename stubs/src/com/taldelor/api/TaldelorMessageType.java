/*
 * Stand-in for the chat SDK's message kind (com.taldelor.api), which no registry serves.
 * Written from how the app calls it; it is not the SDK's code. Only the kinds the app names.
 */
package com.taldelor.api;

public enum TaldelorMessageType {
	TaldelorMessageTypeText,
	TaldelorMessageTypeImage,
	TaldelorMessageTypeAudio,
	/** Raw bytes of the app's own (a JSON packet as UTF-8). */
	TaldelorMessageTypeUserData,
	TaldelorMessageTypeInviteGroup
}
