/*
 * Resets the friend search of the ChatSearchTextWatcher's activity: the adapter is refreshed with
 * the full friends list, the empty view's retry is disabled and the search input is cleared.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final ChatSearchTextWatcher searchPanel;

	RetryClickListener(ChatSearchTextWatcher chatSearchTextWatcher) {
		this.searchPanel = chatSearchTextWatcher;
	}

	@Override
	public void onClick(View v) {
		searchPanel.activity.friendsAdapter
				.refresh(searchPanel.activity.friends);
		searchPanel.activity.emptyView.setRetryEnable(false);
		searchPanel.activity.searchInput
				.setText("");
	}
}
