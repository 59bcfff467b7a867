package cn.prisarex.inmi.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts a number of seconds down on the main thread, one tick per interval, and reports to its
 * Callback: onCountdownStart when started, onTick after each interval with the ticks done and the
 * ticks left, and onCountdownFinish when the count reaches 0 or stop() is called. Used by the
 * phone-number screens to lock the "resend code" button for 60 seconds.
 */
public class CountdownTimer {

	/** What the screen does at the start, at each tick and at the end of the countdown. */
	public static abstract class Callback {
		public abstract void onCountdownStart();

		public abstract void onCountdownFinish();

		/** ticked: ticks done so far (1 on the first tick); remaining: ticks left (0 on the last). */
		public abstract void onTick(int ticked, int remaining);
	}

	private final int totalTicks;
	private final long intervalMillis;
	private final Callback callback;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tickTask = new Runnable() {
		@Override
		public void run() {
			tick();
		}
	};

	private int ticked;
	private boolean running;

	/**
	 * @param totalTicks     how many ticks to count, e.g. 60
	 * @param intervalMillis time between ticks, e.g. 1000
	 */
	public CountdownTimer(int totalTicks, long intervalMillis, Callback callback) {
		this.totalTicks = totalTicks;
		this.intervalMillis = intervalMillis;
		this.callback = callback;
	}

	/** Starts counting from the top; a countdown already running starts over. */
	public void start() {
		handler.removeCallbacks(tickTask);
		ticked = 0;
		running = true;
		callback.onCountdownStart();
		handler.postDelayed(tickTask, intervalMillis);
	}

	/** Ends a running countdown at once and reports onCountdownFinish; does nothing otherwise. */
	public void stop() {
		if (!running) {
			return;
		}
		handler.removeCallbacks(tickTask);
		running = false;
		callback.onCountdownFinish();
	}

	private void tick() {
		if (!running) {
			return;
		}
		ticked++;
		int remaining = totalTicks - ticked;
		callback.onTick(ticked, remaining);
		if (remaining <= 0) {
			running = false;
			callback.onCountdownFinish();
		} else {
			handler.postDelayed(tickTask, intervalMillis);
		}
	}
}
