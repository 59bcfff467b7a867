/*
 * Hides every landscape overlay at once, including the bars, side panels and mattes, and leaves
 * only the thin progress bar visible. The status image is also left visible when status is 4. It
 * uses GONE, while the tap path uses INVISIBLE for the bars, so the layout may shift differently
 * depending on which path hid them.
 */
package com.prisarex.player.controls;

import android.view.View;

class HideControlsAction implements Runnable {
	final LandscapeControlView.HideControlsTask owner;

	HideControlsAction(LandscapeControlView.HideControlsTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.outer.titleBar.setVisibility(View.GONE);
		owner.outer.bottomBar.setVisibility(View.GONE);
		owner.outer.controlBar.setVisibility(View.GONE);
		owner.outer.definitionLayout.setVisibility(View.GONE);
		owner.outer.seriesLayout.setVisibility(View.GONE);
		owner.outer.sourceLayout.setVisibility(View.GONE);
		owner.outer.matte.setVisibility(View.GONE);
		owner.outer.matteRight.setVisibility(View.GONE);
		owner.outer.rightLayout.setVisibility(View.GONE);
		if (owner.outer.playStatus == 4) {
			owner.outer.statusImage.setVisibility(View.VISIBLE);
		}

		owner.outer.lockCheck.setVisibility(View.GONE);
		owner.outer.progressBar.setVisibility(View.VISIBLE);
	}
}
