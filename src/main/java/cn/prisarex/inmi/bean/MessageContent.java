/*
 * Carries one message's content as text, a VideoBean or a MessageFile; each build factory sets
 * only its own field and leaves the others null.
 */
package cn.prisarex.inmi.bean;

import java.io.Serializable;

/**
 * 不同类型的消息的内容
 */
public class MessageContent implements Serializable {

	public String text;

	public VideoBean video;

	public MessageFile file;

	public static MessageContent build(String text) {
		MessageContent c = new MessageContent();
		c.text = text;
		return c;
	}

	public static MessageContent build(VideoBean vb) {
		MessageContent c = new MessageContent();
		c.video = vb;
		return c;
	}

	@Override
	public String toString() {
		return "MessageContent [text=" + text + ", video=" + video + ", file=" + file + "]";
	}

}
