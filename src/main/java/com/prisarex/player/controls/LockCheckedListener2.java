/*
 * Reacts to the lock box by setting the owner's locked flag and toggling the bars through a
 * simulated tap on the touch view.
 */
package com.prisarex.player.controls;

import android.view.View;
import android.widget.CompoundButton;

class LockCheckedListener2 implements CompoundButton.OnCheckedChangeListener {
    final PlayerControlView2 owner;

    LockCheckedListener2(PlayerControlView2 playerControlView2) {
        owner = playerControlView2;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            //切换控制条的显示状态
            owner.touchView.performClick();
            owner.locked = true;
            owner.new HideDelayThread().start();
        } else {
            owner.locked = false;
            owner.touchView.performClick();
        }
        owner.lockCheckBox.setVisibility(View.VISIBLE);
        owner.resetHideTimer();
    }

}
