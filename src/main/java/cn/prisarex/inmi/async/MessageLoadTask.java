/*
 * Runnable that loads a page of stored messages for one peer, selected by offset and limit, and
 * reports through a TaskCallback in the order start, then success or failure, then finish.
 */
package cn.prisarex.inmi.async;

import android.text.TextUtils;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.bean.MessagePacket;
import cn.prisarex.inmi.net.MessageService;

import java.util.List;

public class MessageLoadTask implements Runnable {

	private String peerId;
	private int offset;
	private int limit;

	private TaskCallback callback;

	private MessageService messageDao;

	public MessageLoadTask(String peerId, int offset, int limit, TaskCallback callback) {
		this.peerId = peerId;
		this.offset = offset;
		this.limit = limit;
		this.callback = callback;
		// The service is looked up once here, so a task run later keeps using this instance.
		messageDao = InMiApplication.getMessageService();
	}

	@Override
	public void run() {
		// An empty or null peerId makes run do nothing at all, not even the start or finish
		// notification.
		if (!TextUtils.isEmpty(peerId)) {
			if (callback != null) {
				callback.notifyStart();
			}
			try {
				messageDao.clearUserMessages(peerId);
				List<MessagePacket> list = messageDao.getMessages(peerId, offset, limit);
				
				if (callback != null) {
					callback.notifySuccess(list);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (callback != null) {
					callback.notifyFailure(e);
				}
			}
			// Sent after both success and failure, so a caller can rely on finish for cleanup.
			if (callback != null) {
				callback.notifyFinish();
			}
		}
	}
}
