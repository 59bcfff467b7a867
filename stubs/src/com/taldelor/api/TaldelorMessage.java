/*
 * Stand-in for the chat SDK's message (com.taldelor.api), which no registry serves.
 * Written from how the app calls it; it is not the SDK's code.
 *
 * Dates are in seconds (the app multiplies getDate() by 1000 for display). getStatus() uses the
 * values the app's adapters switch on: 3 while the service has not yet answered, 4 once sent, 5
 * when sending failed (retry shown); 0 for a message that was not sent from here.
 * getSenderType() is the ordinal of the kind of chat the message belongs to (user chat or group
 * chat), which the app compares with TaldelorChatTargetType's ordinals.
 */
package com.taldelor.api;

import cn.prisarex.inmi.bean.User;

import com.google.gson.JsonObject;

import java.util.Base64;

public class TaldelorMessage {

	static final int STATUS_NONE = 0;
	static final int STATUS_SENDING = 3;
	static final int STATUS_SENT = 4;
	static final int STATUS_FAILED = 5;

	private TaldelorMessageType type = TaldelorMessageType.TaldelorMessageTypeText;
	private TaldelorChatTarget sender;
	private TaldelorChatTarget receiver;
	private String text;
	private byte[] userData;
	private long date;
	private int status = STATUS_NONE;
	private String showTime;

	public TaldelorMessage() {
	}

	/**
	 * A text message from sender to receiver (a user or a TaldelorGroup), dated now. The app passes
	 * its User beans here, which are chat targets of user type.
	 */
	public static TaldelorMessage createTextMessage(TaldelorChatTarget sender, TaldelorChatTarget receiver, String text) {
		TaldelorMessage message = create(sender, receiver, TaldelorMessageType.TaldelorMessageTypeText);
		message.text = text;
		return message;
	}

	/**
	 * A message of raw app data, dated now. The app passes String.length() as the length next to
	 * String.getBytes(), i.e. a char count rather than a byte count, so the length does not cut the
	 * data: all of the bytes are kept (a copy), and a shorter length is ignored.
	 */
	public static TaldelorMessage createUserDataMessage(TaldelorChatTarget sender, TaldelorChatTarget receiver, byte[] data, int length) {
		TaldelorMessage message = create(sender, receiver, TaldelorMessageType.TaldelorMessageTypeUserData);
		message.userData = data == null ? null : data.clone();
		return message;
	}

	private static TaldelorMessage create(TaldelorChatTarget sender, TaldelorChatTarget receiver, TaldelorMessageType type) {
		TaldelorMessage message = new TaldelorMessage();
		message.sender = sender;
		message.receiver = receiver;
		message.type = type;
		message.date = System.currentTimeMillis() / 1000;
		return message;
	}

	public TaldelorMessageType getType() {
		return type;
	}

	public void setType(TaldelorMessageType type) {
		this.type = type;
	}

	public TaldelorChatTarget getSender() {
		return sender;
	}

	public void setSender(TaldelorChatTarget sender) {
		this.sender = sender;
	}

	public TaldelorChatTarget getReceiver() {
		return receiver;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/** The bytes of a user data message; null for other kinds. */
	public byte[] getUserData() {
		return userData;
	}

	/** Seconds since the epoch. */
	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public int getStatus() {
		return status;
	}

	void setStatus(int status) {
		this.status = status;
	}

	/** Group chat when the receiver is a group, user chat otherwise. */
	public int getSenderType() {
		return isGroupChat() ? TaldelorChatTargetType.TaldelorChatTargetTypeGroup.ordinal()
				: TaldelorChatTargetType.TaldelorChatTargetTypeUser.ordinal();
	}

	boolean isGroupChat() {
		return receiver != null && receiver.getType() == TaldelorChatTargetType.TaldelorChatTargetTypeGroup;
	}

	/** The time label the app formats and attaches for display; null until it sets one. */
	public String getShowTime() {
		return showTime;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	/** The message as the chat service carries it: names, group id, kind, text, data, date. */
	JsonObject toWire() {
		JsonObject wire = new JsonObject();
		wire.addProperty("from", sender.getName());
		if (isGroupChat()) {
			wire.addProperty("group", receiver.getId());
		} else {
			wire.addProperty("to", receiver.getName());
		}
		wire.addProperty("type", type.ordinal());
		wire.addProperty("text", text);
		wire.addProperty("data", userData == null ? null : Base64.getEncoder().encodeToString(userData));
		wire.addProperty("date", date);
		return wire;
	}

	/**
	 * A message that the service delivered to me: the sender is a user (the app's User bean,
	 * named and with the uid set to the chat name), the receiver the group or me.
	 */
	static TaldelorMessage fromWire(JsonObject wire, TaldelorChatTarget me) {
		User from = new User();
		from.uid = wire.get("from").getAsString();
		from.setName(from.uid);
		TaldelorChatTarget to = me;
		if (wire.has("group")) {
			TaldelorGroup group = new TaldelorGroup();
			group.setGroupID(wire.get("group").getAsLong());
			to = group;
		}
		TaldelorMessage message = create(from, to, TaldelorMessageType.values()[wire.get("type").getAsInt()]);
		message.text = wire.has("text") && !wire.get("text").isJsonNull() ? wire.get("text").getAsString() : null;
		if (wire.has("data") && !wire.get("data").isJsonNull()) {
			message.userData = Base64.getDecoder().decode(wire.get("data").getAsString());
		}
		message.date = wire.get("date").getAsLong();
		return message;
	}

	@Override
	public String toString() {
		return "TaldelorMessage [type=" + type + ", sender=" + sender + ", receiver=" + receiver + ", text=" + text
				+ ", date=" + date + ", status=" + status + "]";
	}
}
