package com.handmark.pulltorefresh.library;

/**
 * Hook called from the refreshable views' overScrollBy. The stand-in has no over-scroll bounce
 * (pulls are handled by PullToRefreshBase's touch handling), so this does nothing.
 */
public final class OverscrollHelper {

	private OverscrollHelper() {
	}

	/** Called with the deltas and scroll values the refreshable view got in overScrollBy. */
	public static void overScrollBy(final PullToRefreshBase<?> view, final int deltaX,
			final int scrollX, final int deltaY, final int scrollY, final boolean isTouchEvent) {
		// No over-scroll effect in the stand-in.
	}
}
