/*
 * Adds and strips a fixed prefix on message text, and names new voice recordings from the current
 * millisecond time with an .amr extension.
 */
package cn.prisarex.inmi.message;

import android.text.TextUtils;

/**
 * Define some common functions for messages
 * 
 * 
 */
public class MessageUtils {
	public static final String PREFIX = "";

	public static String addPrefix(String messageText) {

		return PREFIX + messageText;
	}

	public static String removePrefix(String messageFromServer) {
		if (TextUtils.isEmpty(messageFromServer)) {
			// Null or empty input returns null, not the empty string.
			return null;
		} else if (messageFromServer.startsWith(PREFIX)) {
			return messageFromServer.substring(messageFromServer.indexOf(PREFIX) + PREFIX.length());
		}

		return messageFromServer;
	}

	/**
	 * 给录的新的语音文件命名
	 */
	public static String newVoiceFileName() {
		return System.currentTimeMillis() + ".amr";
	}
}
