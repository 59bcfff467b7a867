/*
 * Runs on the UI thread after HideTimerTask fires and hides the portrait title bar, bottom bar and
 * matte with INVISIBLE, so they keep their layout space. The thin progress bar is shown in their
 * place. Unlike the tap path, it leaves statusIcon unchanged.
 */
package com.prisarex.player.controls;

import android.view.View;

class HideMatteTask implements Runnable {
	final PortraitPlayerView.HideTimerTask owner;

	HideMatteTask(PortraitPlayerView.HideTimerTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.outer.titleBar.setVisibility(View.INVISIBLE);
		owner.outer.bottomBar.setVisibility(View.INVISIBLE);
		owner.outer.progressBar.setVisibility(View.VISIBLE);
		owner.outer.matte.setVisibility(View.INVISIBLE);
	}
}
