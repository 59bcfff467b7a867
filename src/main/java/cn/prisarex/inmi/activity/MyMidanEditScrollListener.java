/*
 * Shows or hides the loadMoreView of the activity when scrolling stops. At the end of the list,
 * with autoSave on, a hidden view slides in with enterAnimation. Away from the end, a visible view
 * is hidden with exitAnimation.
 */
package cn.prisarex.inmi.activity;

import android.view.View;
import android.widget.AbsListView;

class MyMidanEditScrollListener implements AbsListView.OnScrollListener {
	final MyMidanEditActivity activity;

	MyMidanEditScrollListener(MyMidanEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			if (activity.changed) {
				if (activity.autoSave
						&& activity.loadMoreView.getVisibility() == View.GONE) {
					activity.loadMoreView.setVisibility(View.VISIBLE);
					(activity.loadMoreView)
							.startAnimation(activity.enterAnimation);
				}
			} else {
				if (activity.loadMoreView.getVisibility() == View.VISIBLE) {
					activity.loadMoreView.setVisibility(View.GONE);
					activity.loadMoreView
							.startAnimation(activity.exitAnimation);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// changed is true only while the last item is on screen; for example, a first visible item
		// of 10 plus 5 visible items with 15 in total.
		activity.changed = firstVisibleItem + visibleItemCount == totalItemCount;
	}

}
