// Stand-in for support mediarouter-v7's android.support.v7.media.MediaRouter (served by no registry here): the calls the app makes. An active scan for a Flint category runs the Flint stand-in's discovery (FlintDeviceScanner) every few seconds and publishes a route for each box that answers, withdrawing it when the box no longer does; addRoute/removeRoute are stand-in-only hooks for publishing routes.
package android.support.v7.media;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.matchstick.flint.FlintDevice;
import tv.matchstick.flint.FlintDeviceScanner;
import tv.matchstick.flint.FlintMediaControlIntent;

/**
 * Keeps one router per process. It holds its callbacks and published routes under its own lock and
 * posts route events to the main looper. The first active-scan callback for a Flint category
 * starts a daemon thread. Every 3000 ms that thread publishes one route per device and category,
 * with the id deviceId/category, and withdraws "flint-" routes that the latest scan did not yield.
 */
public final class MediaRouter {
	public static final int CALLBACK_FLAG_PERFORM_ACTIVE_SCAN = 1 << 0;
	public static final int CALLBACK_FLAG_REQUEST_DISCOVERY = 1 << 2;

	private static MediaRouter instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<CallbackRecord> callbacks = new ArrayList<CallbackRecord>();
	private final List<RouteInfo> routes = new ArrayList<RouteInfo>();
	private static final long SCAN_INTERVAL = 3000;
	private final List<String> scanned = new ArrayList<String>();
	private Thread scanner;

	private MediaRouter() {
	}

	/**
	 * Accepts any calling thread, unlike the library, which requires the main thread.
	 */
	public static synchronized MediaRouter getInstance(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("context must not be null");
		}
		if (instance == null) {
			instance = new MediaRouter();
		}
		return instance;
	}

	public void addCallback(MediaRouteSelector selector, Callback callback) {
		addCallback(selector, callback, 0);
	}

	/** Routes already published that match the selector are reported to the new callback. */
	public void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
		if (selector == null || callback == null) {
			throw new IllegalArgumentException("selector and callback must not be null");
		}
		final CallbackRecord record = new CallbackRecord(selector, callback, flags);
		List<RouteInfo> existing;
		synchronized (this) {
			for (CallbackRecord r : callbacks) {
				if (r.callback == callback) {
					// A callback added again keeps its first selector and flags here, whereas the
					// library merges the new ones into its record.
					return;
				}
			}
			callbacks.add(record);
			existing = new ArrayList<RouteInfo>(routes);
			if ((flags & CALLBACK_FLAG_PERFORM_ACTIVE_SCAN) != 0) {
				for (String category : selector.getControlCategories()) {
					if (category.startsWith(FlintMediaControlIntent.CATEGORY_FLINT) && !scanned.contains(category)) {
						scanned.add(category);
					}
				}
				if (!scanned.isEmpty() && scanner == null) {
					scanner = new Thread(new Runnable() {
						@Override
						public void run() {
							scanLoop();
						}
					}, "flint-scan");
					scanner.setDaemon(true);
					scanner.start();
				}
			}
		}
		for (final RouteInfo route : existing) {
			if (route.matchesSelector(selector)) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						record.callback.onRouteAdded(MediaRouter.this, route);
					}
				});
			}
		}
	}

	/** Publishes a route for each box found, in each Flint category scanned for, and withdraws gone ones. */
	private void scanLoop() {
		while (true) {
			List<FlintDevice> found = FlintDeviceScanner.scan();
			List<String> categories;
			List<RouteInfo> old;
			synchronized (this) {
				categories = new ArrayList<String>(scanned);
				old = new ArrayList<RouteInfo>(routes);
			}
			List<String> ids = new ArrayList<String>();
			for (FlintDevice device : found) {
				for (String category : categories) {
					String id = device.getDeviceId() + "/" + category;
					ids.add(id);
					if (find(old, id) == null) {
						Bundle extras = new Bundle();
						device.putInBundle(extras);
						addRoute(new RouteInfo(id, device.getFriendlyName(), Collections.singletonList(category), extras));
					}
				}
			}
			for (RouteInfo route : old) {
				if (route.getId().startsWith("flint-") && !ids.contains(route.getId())) {
					removeRoute(route);
				}
			}
			try {
				Thread.sleep(SCAN_INTERVAL);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private static RouteInfo find(List<RouteInfo> list, String id) {
		for (RouteInfo route : list) {
			if (route.getId().equals(id)) {
				return route;
			}
		}
		return null;
	}

	public void removeCallback(Callback callback) {
		synchronized (this) {
			for (int i = callbacks.size() - 1; i >= 0; i--) {
				if (callbacks.get(i).callback == callback) {
					callbacks.remove(i);
				}
			}
		}
	}

	/** Stand-in hook: publishes a route as a provider would; matching callbacks hear onRouteAdded. */
	public void addRoute(RouteInfo route) {
		synchronized (this) {
			routes.add(route);
		}
		dispatch(route, 0);
	}

	/** Stand-in hook: withdraws a published route; matching callbacks hear onRouteRemoved. */
	public void removeRoute(RouteInfo route) {
		boolean removed;
		synchronized (this) {
			removed = routes.remove(route);
		}
		if (removed) {
			dispatch(route, 1);
		}
	}

	private void dispatch(final RouteInfo route, final int what) {
		final List<CallbackRecord> targets = new ArrayList<CallbackRecord>();
		synchronized (this) {
			for (CallbackRecord r : callbacks) {
				if (route.matchesSelector(r.selector)) {
					targets.add(r);
				}
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (CallbackRecord r : targets) {
					if (what == 0) {
						r.callback.onRouteAdded(MediaRouter.this, route);
					} else if (what == 1) {
						r.callback.onRouteRemoved(MediaRouter.this, route);
					} else {
						r.callback.onRouteChanged(MediaRouter.this, route);
					}
				}
			}
		});
	}

	private static final class CallbackRecord {
		final MediaRouteSelector selector;
		final Callback callback;
		final int flags;

		CallbackRecord(MediaRouteSelector selector, Callback callback, int flags) {
			this.selector = selector;
			this.callback = callback;
			this.flags = flags;
		}
	}

	public static abstract class Callback {
		public void onRouteSelected(MediaRouter router, RouteInfo route) {
		}

		public void onRouteUnselected(MediaRouter router, RouteInfo route) {
		}

		public void onRouteAdded(MediaRouter router, RouteInfo route) {
		}

		public void onRouteRemoved(MediaRouter router, RouteInfo route) {
		}

		public void onRouteChanged(MediaRouter router, RouteInfo route) {
		}
	}

	public static class RouteInfo {
		private final String id;
		private final String name;
		private final List<String> controlCategories;
		private final Bundle extras;

		/** Stand-in constructor: in the library, routes come from route providers. */
		public RouteInfo(String id, String name, List<String> controlCategories, Bundle extras) {
			this.id = id;
			this.name = name;
			this.controlCategories = controlCategories == null ? new ArrayList<String>()
					: new ArrayList<String>(controlCategories);
			this.extras = extras;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public Bundle getExtras() {
			return extras;
		}

		public List<String> getControlCategories() {
			return controlCategories;
		}

		public boolean matchesSelector(MediaRouteSelector selector) {
			for (String category : selector.getControlCategories()) {
				// Uses plain string equality, whereas the library matches the selector against the
				// route's control intent filters.
				if (controlCategories.contains(category)) {
					return true;
				}
			}
			return false;
		}

		@Override
		public String toString() {
			return "MediaRouter.RouteInfo{ id=" + id + ", name=" + name + " }";
		}
	}
}
