/*
 * Handles a pick in the landscape source list. It closes the right matte and the source panel
 * before calling onSourceSelected with the adapter's item, cast to PlayerSourceBean, and then
 * calls scheduleAutoHide. With no listener set, the pick only closes the panel.
 */
package com.prisarex.player.controls;

import android.view.View;
import android.widget.AdapterView;

import com.prisarex.player.model.PlayerSourceBean;

class SourceItemClickListener implements AdapterView.OnItemClickListener {
	final LandscapeControlView playerView;

	SourceItemClickListener(LandscapeControlView playerView) {
		this.playerView = playerView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		playerView.matteRight.setVisibility(View.GONE);
		playerView.sourceLayout.setVisibility(View.GONE);
		PlayerSourceBean source = (PlayerSourceBean) parent
				.getItemAtPosition(position);
		if (playerView.listener != null) {
			playerView.listener.onSourceSelected(source);
		}
		playerView.scheduleAutoHide();
	}
}
