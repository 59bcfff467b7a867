/*
 * Turns task lifecycle notifications into calls to overridable hooks, either on the thread that
 * created the callback or inline on the notifying thread. Each notify method packs an event code
 * and payload into a Message through obtainMessage and hands it to enqueueMessage. enqueueMessage
 * either sends it to the handler or calls dispatchMessage at once, and dispatchMessage maps the
 * code to onSuccess, onFailure, onStart, onFinish or onCancel. setSynchronous keeps the handler
 * field and the synchronous flag in step, and together they choose the mode.
 */
package cn.prisarex.inmi.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Used to intercept callbacks from task execution. Callbacks are delivered
 * through a Handler on the creating thread's Looper, or run directly when the
 * callback is synchronous.
 */
public abstract class AbstractTaskCallback implements TaskCallback {


	/**
	 * Message.what codes shared by obtainMessage and dispatchMessage; each notify method sends
	 * exactly one of them.
	 */
	protected static final int MSG_DATA = 0;
	protected static final int MSG_ERROR = 1;
	protected static final int MSG_START = 2;
	protected static final int MSG_FINISH = 3;
	protected static final int MSG_CANCEL = 4;

	/**
	 * Non-null only in asynchronous mode; enqueueMessage and obtainMessage test this field, not
	 * the flag, to choose between posting and inline dispatch.
	 */
	private Handler handler;

	private boolean synchronous;

	public boolean isSynchronous() {
		return synchronous;
	}

	public void setSynchronous(boolean synchronous) {
		// A Handler needs a Looper on the current thread, so asking for asynchronous mode from a
		// thread without one silently gives synchronous mode.
		if (!synchronous && Looper.myLooper() == null) {
			synchronous = true;
		}
		// An existing handler is kept on a repeated asynchronous request, so it stays bound to the
		// Looper of the thread that first created it.
		if (!synchronous && handler == null) {
			handler = new MainThreadHandler(this);
		} else if (synchronous && handler != null) {
			handler = null;
		}
		this.synchronous = synchronous;
	}

	/**
	 * Static nested class with an explicit owner reference; it binds to the Looper of the thread
	 * that constructs it and forwards every message to the owner's dispatchMessage.
	 */
	private static class MainThreadHandler extends Handler {
		private final AbstractTaskCallback owner;

		MainThreadHandler(AbstractTaskCallback owner) {
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message msg) {
			owner.dispatchMessage(msg);
		}
	}

	public AbstractTaskCallback() {
		setSynchronous(false);
	}

	/**
	 * No-op hooks that subclasses may override, unlike the abstract onSuccess and onFailure.
	 */
	public void onStart() {
	}

	public void onFinish() {
	}

	public void onCancel() {
	}

	@Override
	public final void notifySuccess(Object entity) {
		enqueueMessage(obtainMessage(MSG_DATA, entity));
	}

	@Override
	public final void notifyFailure(Throwable e) {
		enqueueMessage(obtainMessage(MSG_ERROR, e));
	}

	@Override
	public final void notifyStart() {
		enqueueMessage(obtainMessage(MSG_START, null));
	}

	@Override
	public final void notifyFinish() {
		enqueueMessage(obtainMessage(MSG_FINISH, null));
	}

	@Override
	public final void notifyCancel() {
		enqueueMessage(obtainMessage(MSG_CANCEL, null));
	}

	protected void dispatchMessage(Message msg) {
		final Object response = msg.obj;
		switch (msg.what) {
		case MSG_DATA:
			onSuccess(response);
			break;
		case MSG_ERROR:
			// A failure notified with a null Throwable is dropped, so onFailure never receives
			// null.
			if (response != null) {
				onFailure((Throwable)response);
			}
			break;
		case MSG_START:
			onStart();
			break;
		case MSG_FINISH:
			onFinish();
			break;
		case MSG_CANCEL:
			onCancel();
			break;
		}
	}

	protected void enqueueMessage(Message msg) {
		// without a handler (synchronous mode) the message is handled directly
		if (handler == null) {
			dispatchMessage(msg);
		} else {
			handler.sendMessage(msg);
		}
	}

	protected void runOnCallbackThread(Runnable runnable) {
		if (runnable != null) {
			// Also checks the handler, so the runnable runs inline whenever no handler exists.
			if (isSynchronous() || handler == null) {
				runnable.run();
			} else {
				handler.post(runnable);
			}
		}
	}

	protected Message obtainMessage(int responseMessageId,
			Object responseMessageData) {
		Message msg;
		if (handler == null) {
			msg = Message.obtain();
			if (msg != null) {
				msg.what = responseMessageId;
				msg.obj = responseMessageData;
			}
		} else {
			msg = Message.obtain(handler, responseMessageId,
					responseMessageData);
		}
		return msg;
	}

	public abstract void onSuccess(Object responseData);

	public abstract void onFailure(Throwable e);
}
