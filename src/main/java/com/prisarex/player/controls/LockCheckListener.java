/*
 * Handles the lock checkbox. On lock it clicks the touch view, then sets lockEnabled and starts a
 * DelayedUiThread. On unlock it clears the flag first, then clicks. Both paths keep the checkbox
 * visible and restart the owner's hide timer.
 */
package com.prisarex.player.controls;

import android.view.View;
import android.widget.CompoundButton;

class LockCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PlayerControlView owner;

	LockCheckListener(PlayerControlView owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			owner.touchView.performClick();
			owner.lockEnabled = true;
			owner.new DelayedUiThread().start();
		} else {
			owner.lockEnabled = false;
			owner.touchView.performClick();
		}
		owner.lockCheckBox.setVisibility(View.VISIBLE);
		owner.resetHideTimer();
	}
}
