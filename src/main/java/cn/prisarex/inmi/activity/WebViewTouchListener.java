/*
 * Lets taps on the web view show or hide the action bar, while scrolling is left to the view
 * itself.
 */
package cn.prisarex.inmi.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements View.OnTouchListener
{
	final WebViewActivity activity;
	WebViewTouchListener(WebViewActivity activity)
	{
		this.activity = activity;
	}

	// a tap without movement beyond 10px toggles the control bar
	@Override
	@SuppressLint({"ClickableViewAccessibility"})
	public boolean onTouch(View v, MotionEvent event)
	{
		switch(event.getAction())
		{
		// Action 0 is ACTION_DOWN: the start point is saved and the move flag is reset.
		case 0: 
            activity.touchMoved = false;
            activity.touchDownX = event.getX();
            activity.touchDownY = event.getY();
			break;

		// Action 2 is ACTION_MOVE; a drift of 12px on either axis marks the gesture as a move.
		case 2: 
            if(Math.abs(event.getX() - activity.touchDownX) > 10F || Math.abs(event.getY() - activity.touchDownY) > 10F)
                activity.touchMoved = true;
			break;

		case 1: 
            if(!activity.touchMoved)
                if(activity.barShown)
                {
                    activity.barShown = false;
                    activity.actionBar.hide();
                } else
                {
                    activity.barShown = true;
                    activity.actionBar.show();
                }
			break;
		}
		// Returning false leaves the event for the web view to handle as well.
		return false;
	}
}
