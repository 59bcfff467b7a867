package com.handmark.pulltorefresh.library.internal;

import android.view.View;

/**
 * Implemented by refreshable AdapterViews whose public setEmptyView goes to the outer
 * pull-to-refresh view; setEmptyViewInternal reaches the AdapterView's own implementation.
 */
public interface EmptyViewMethodAccessor {

	void setEmptyViewInternal(View emptyView);

	void setEmptyView(View emptyView);
}
