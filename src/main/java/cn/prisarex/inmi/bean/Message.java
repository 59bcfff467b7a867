/*
 * Made through build, which sets both fields in one call. A message with a non-null content
 * serializes only if content's class is Serializable too.
 */
package cn.prisarex.inmi.bean;

import java.io.Serializable;

/**
 * 聊天消息：type 为消息类型（0 文本，4 分享片单，5 制作片单），content 为消息内容
 */
public class Message implements Serializable {

	public int type;

	public MessageContent content;

	public static Message build(int type, MessageContent content) {
		Message message = new Message();
		message.type = type;
		message.content = content;
		return message;
	}

	@Override
	public String toString() {
		return "Message [type=" + type + ", content=" + content + "]";
	}

}
