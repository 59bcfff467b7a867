/*
 * A base fragment that gets key events from a host activity implementing KeyCallbackHost. It
 * registers itself in onResume and removes itself in onPause, so it receives keys only while
 * resumed. Each key method returns false, leaving the event unhandled unless a subclass overrides
 * it. A host without KeyCallbackHost is skipped without error.
 */
package cn.prisarex.inmi.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.common.android.util.DebugConfig;

public class KeyEventFragment extends Fragment implements KeyEvent.Callback {

	public static interface KeyCallbackHost {
		public void addKeyCallback(KeyEvent.Callback cb);
		public void removeKeyCallback(KeyEvent.Callback cb);
	}

	public static interface TouchInterceptor {
		public boolean onInterceptTouch(MotionEvent ev);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		DebugConfig.trace();
		FragmentActivity activity = getActivity();
		if (activity instanceof KeyCallbackHost) {
			((KeyCallbackHost) activity).removeKeyCallback(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		DebugConfig.trace();
		registerKeyCallback(this);
	}

	/**
	 * onPause removes only this fragment, so any other callback added through here stays with the
	 * host until it is removed elsewhere.
	 */
	public void registerKeyCallback(KeyEvent.Callback cb) {
		FragmentActivity activity = getActivity();
		if (activity instanceof KeyCallbackHost) {
			((KeyCallbackHost) activity).addKeyCallback(cb);
		}
	}

}
