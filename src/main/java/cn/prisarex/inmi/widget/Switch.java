package cn.prisarex.inmi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

/**
 * An on/off switch whose listener is told the switch view and its new state. Callers know the
 * listener under two names, OnCheckedChangeListener and SwitchListener.
 */
public class Switch extends android.widget.Switch {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(View view, boolean checked);
	}

	public interface SwitchListener extends OnCheckedChangeListener {
	}

	public Switch(Context context) {
		super(context);
	}

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The listener hears every change of state, setChecked included. */
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		super.setOnCheckedChangeListener(new CheckedForwarder(listener));
	}

	/** Passes the platform's check changes on to a Switch listener. */
	private static class CheckedForwarder implements CompoundButton.OnCheckedChangeListener {
		private final OnCheckedChangeListener listener;

		CheckedForwarder(OnCheckedChangeListener listener) {
			this.listener = listener;
		}

		@Override
		public void onCheckedChanged(CompoundButton button, boolean checked) {
			listener.onCheckedChanged(button, checked);
		}
	}
}
