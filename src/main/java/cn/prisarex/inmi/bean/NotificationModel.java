/*
 * Filled by parsing only, as it has no setters. type stays a string, so compare it with "1" or
 * "2".
 */
package cn.prisarex.inmi.bean;

/**
 * 个推透传消息的内容：{"type":"1","message":"..."}，type 1 为朋友，2 为动态
 */
public class NotificationModel {

	private String type;

	private String message;

	public String getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return "NotificationModel [type=" + type + ", message=" + message + "]";
	}

}
