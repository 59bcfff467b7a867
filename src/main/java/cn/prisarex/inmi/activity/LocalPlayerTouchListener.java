package cn.prisarex.inmi.activity;

import android.view.MotionEvent;
import android.view.View;

class LocalPlayerTouchListener implements View.OnTouchListener {

	final BaseLocalPlayerActivity activity;

	LocalPlayerTouchListener(BaseLocalPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_DOWN clears untouched; ACTION_UP restarts the controls' hide timer. Returning
		// false lets the view handle the event as usual.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.untouched = false;
			break;
		case MotionEvent.ACTION_UP:
			activity.playerController.headcontrolChrome();
			break;
		}
		return false;
	}
}
