/*
 * Stand-in for StandOut's StandOutWindow (wei.mark.standout, the floating-window library), which no
 * registry serves. Written from how the app calls it; it is not the library's code.
 *
 * A Service that puts app-defined windows on the screen through WindowManager: the static show and
 * close start the subclass (which the manifest must declare as a service) with the window id; the
 * service builds the window by asking the subclass to fill a FrameLayout (createAndAttachView) and
 * for its layout params (getParams), adds it to WindowManager, and removes it on close. Closing a
 * window that is not shown does nothing. The service stops itself when no window is left. No
 * dragging, hiding, notifications or data passing, which the app does not use. Showing a window
 * over other apps needs the "draw over other apps" permission; without it the window is not added.
 */
package wei.mark.standout;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class StandOutWindow extends Service {

	public static final String ACTION_SHOW = "SHOW";
	public static final String ACTION_CLOSE = "CLOSE";

	private static final String EXTRA_ID = "id";

	private WindowManager windowManager;

	private final SparseArray<View> windows = new SparseArray<View>();

	/**
	 * Shows the window with this id of the given StandOutWindow subclass, creating it if needed.
	 */
	public static void show(Context context, Class<? extends StandOutWindow> cls, int id) {
		context.startService(new Intent(context, cls).setAction(ACTION_SHOW).putExtra(EXTRA_ID, id));
	}

	/**
	 * Closes the window with this id of the given StandOutWindow subclass.
	 */
	public static void close(Context context, Class<? extends StandOutWindow> cls, int id) {
		context.startService(new Intent(context, cls).setAction(ACTION_CLOSE).putExtra(EXTRA_ID, id));
	}

	/**
	 * Puts the window's views into frame, which becomes the window's root.
	 */
	public abstract void createAndAttachView(int id, FrameLayout frame);

	/**
	 * The size and place of the window with this id.
	 */
	public abstract StandOutLayoutParams getParams(int id, FrameLayout window);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			int id = intent.getIntExtra(EXTRA_ID, 0);
			if (ACTION_SHOW.equals(intent.getAction())) {
				show(id);
			} else if (ACTION_CLOSE.equals(intent.getAction())) {
				close(id);
			}
		}
		if (windows.size() == 0) {
			stopSelf(startId);
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		for (int i = 0; i < windows.size(); i++) {
			removeWindow(windows.valueAt(i));
		}
		windows.clear();
		super.onDestroy();
	}

	private void show(int id) {
		if (windows.get(id) != null) {
			return;
		}
		FrameLayout frame = new FrameLayout(this);
		createAndAttachView(id, frame);
		try {
			windowManager.addView(frame, getParams(id, frame));
			windows.put(id, frame);
		} catch (RuntimeException e) {
			// WindowManager refuses the window when the app may not draw over other apps.
			e.printStackTrace();
		}
	}

	private void close(int id) {
		View window = windows.get(id);
		if (window != null) {
			windows.remove(id);
			removeWindow(window);
		}
	}

	private void removeWindow(View window) {
		try {
			windowManager.removeView(window);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A floating window's WindowManager params: an overlay that takes no focus and lets touches
	 * outside it through, at (xpos, ypos) from the top left of the screen.
	 */
	public class StandOutLayoutParams extends WindowManager.LayoutParams {

		public StandOutLayoutParams(int id, int w, int h, int xpos, int ypos) {
			super(w, h, Build.VERSION.SDK_INT >= 26 ? TYPE_APPLICATION_OVERLAY : TYPE_PHONE,
					FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
			gravity = Gravity.TOP | Gravity.LEFT;
			x = xpos;
			y = ypos;
		}
	}
}
