/*
 * Stand-in for chenupt's DragTopLayout (github.chenupt.dragtoplayout), which no registry serves.
 * Written from how the app uses it; it is not the library's code. The first child is the top
 * panel, the second the content laid out below it. While touch mode is on, dragging the content
 * up slides it over the panel (down to covering it) and dragging down slides it back; the
 * listener hears the ratio shown (1 expanded, 0 collapsed) and the state when the drag settles.
 */
package github.chenupt.dragtoplayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class DragTopLayout extends FrameLayout {

	public enum PanelState {
		COLLAPSED, EXPANDED, SLIDING
	}

	public interface PanelListener {
		void onPanelStateChanged(PanelState panelState);

		void onSliding(float ratio);
	}

	private PanelListener listener;
	private boolean touchMode = true;
	private PanelState state = PanelState.EXPANDED;
	/** How far the content is pushed down; the top panel's height when expanded. */
	private int offset = -1;
	private float lastY;
	private boolean dragging;
	private final int touchSlop;

	public DragTopLayout(Context context) {
		this(context, null);
	}

	public DragTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public DragTopLayout listener(PanelListener listener) {
		this.listener = listener;
		return this;
	}

	/** Whether a drag on the content may move it (the app turns it on while its list is at the top). */
	public DragTopLayout setTouchMode(boolean touchMode) {
		this.touchMode = touchMode;
		return this;
	}

	public PanelState getState() {
		return state;
	}

	private int topHeight() {
		return getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (getChildCount() < 2) {
			return;
		}
		if (offset < 0 || state == PanelState.EXPANDED) {
			offset = topHeight();
		}
		View content = getChildAt(1);
		content.layout(content.getLeft(), offset, content.getRight(), offset + content.getMeasuredHeight());
	}

	private void moveTo(int newOffset) {
		offset = Math.max(0, Math.min(topHeight(), newOffset));
		View content = getChildAt(1);
		content.offsetTopAndBottom(offset - content.getTop());
		state = offset == topHeight() ? PanelState.EXPANDED : offset == 0 ? PanelState.COLLAPSED : PanelState.SLIDING;
		if (listener != null) {
			listener.onSliding(topHeight() == 0 ? 0 : (float) offset / topHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (getChildCount() < 2) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - lastY;
			boolean canMove = dy < 0 ? offset > 0 : touchMode && offset < topHeight();
			if (Math.abs(dy) > touchSlop && canMove) {
				dragging = true;
				lastY = ev.getY();
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			moveTo(offset + (int) (ev.getY() - lastY));
			lastY = ev.getY();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			moveTo(offset * 2 >= topHeight() ? topHeight() : 0);
			if (listener != null) {
				listener.onPanelStateChanged(state);
			}
			return true;
		}
		return false;
	}
}
