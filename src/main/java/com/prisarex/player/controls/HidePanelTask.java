/*
 * Hides lockCheck again after a locked tap has shown it. It acts only if the view is still locked
 * and the toggle is still visible, because the user may have unlocked it in the meantime.
 */
package com.prisarex.player.controls;

import android.view.View;

class HidePanelTask implements Runnable {
	final LandscapeControlView.DelayThread owner;

	HidePanelTask(LandscapeControlView.DelayThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.outer.locked
				&& owner.outer.lockCheck.getVisibility() == View.VISIBLE) {
			owner.outer.lockCheck.setVisibility(View.GONE);
			owner.outer.lockCheck.startAnimation(owner.outer.alphaInAnimation);
		}

	}
}
