package cn.prisarex.inmi.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A ViewPager whose pages can be kept from being swiped (they still change with setCurrentItem). */
public class NonSwipeableViewPager extends ViewPager {
	private boolean blockSwipe = true;

	public NonSwipeableViewPager(Context context) {
		super(context);
	}

	public NonSwipeableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBlockSwipe(boolean blockSwipe) {
		this.blockSwipe = blockSwipe;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !blockSwipe && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !blockSwipe && super.onTouchEvent(ev);
	}
}
