package com.handmark.pulltorefresh.library.swipemenulistview;

/** Fills the menu shown for a swiped row. */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
