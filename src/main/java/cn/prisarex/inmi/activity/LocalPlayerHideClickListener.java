/*
 * Click handler that hides the episode fragment when one exists, then sets messageView to GONE
 * whether or not the fragment exists.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

class LocalPlayerHideClickListener implements View.OnClickListener {

	final BaseLocalPlayerActivity activity;

	LocalPlayerHideClickListener(BaseLocalPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.episodeFragment != null) {
			activity.episodeFragment.hide();
		}
		activity.messageView.setVisibility(View.GONE);
	}
}
