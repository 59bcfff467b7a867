/*
 * Carries one chat message from a sender to a receiver, with type flags and a time, all as public
 * fields. Being Serializable, it can be sent whole only if User and Message are serializable too.
 */
package cn.prisarex.inmi.bean;

import java.io.Serializable;

public class MessagePacket  implements Serializable{
	public User sender;
	public User receiver;
	public Message message;
	public int chatType;
	public int sessionType;
	public int isread;
	public int issend;
	public long time;
	
	@Override
	public String toString() {
		return "MessagePacket [sender=" + sender
				+ ", receiver=" + receiver + ", message=" + message
				+ ", chatType=" + chatType + ", sessionType=" + sessionType
				+ ", isread=" + isread + ", issend=" + issend + "]";
	}
	/**
	 * build sets only sender, receiver and message; chatType, sessionType, isread, issend and time
	 * stay 0 until the caller assigns them.
	 */
	public static MessagePacket build(User sender, User receiver, Message message){
		MessagePacket messagePacket = new MessagePacket();
		messagePacket.sender = sender;
		messagePacket.receiver = receiver;
		messagePacket.message = message;
		return messagePacket;
	}

}
