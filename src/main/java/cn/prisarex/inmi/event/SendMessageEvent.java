package cn.prisarex.inmi.event;

/** Posted by ChatInputView with the text to send. */
public class SendMessageEvent {
	public final String content;

	public SendMessageEvent(String content) {
		this.content = content;
	}
}
