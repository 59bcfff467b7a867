package com.handmark.pulltorefresh.library;

import java.util.LinkedHashSet;
import java.util.Set;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * Passes label changes on to a set of loading layouts, so one call reaches the header, the
 * footer and any extra loading layouts a subclass adds.
 */
public class LoadingLayoutProxy {

	private final Set<LoadingLayout> mLoadingLayouts = new LinkedHashSet<LoadingLayout>();

	LoadingLayoutProxy() {
	}

	/** Adds a layout; null is ignored. */
	public void addLayout(LoadingLayout layout) {
		if (null != layout) {
			mLoadingLayouts.add(layout);
		}
	}

	public void setPullLabel(CharSequence label) {
		for (LoadingLayout layout : mLoadingLayouts) {
			layout.setPullLabel(label);
		}
	}

	public void setReleaseLabel(CharSequence label) {
		for (LoadingLayout layout : mLoadingLayouts) {
			layout.setReleaseLabel(label);
		}
	}

	public void setRefreshingLabel(CharSequence label) {
		for (LoadingLayout layout : mLoadingLayouts) {
			layout.setRefreshingLabel(label);
		}
	}
}
