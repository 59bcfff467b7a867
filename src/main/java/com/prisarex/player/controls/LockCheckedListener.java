/*
 * Reacts to the lock checkbox by toggling LandscapeControlView.locked around a simulated tap on
 * the touch view, then keeps the checkbox visible and restarts auto-hide.
 */
package com.prisarex.player.controls;

import android.view.View;
import android.widget.CompoundButton;

class LockCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final LandscapeControlView landscapeControlView;

    LockCheckedListener(LandscapeControlView landscapeControlView) {
        this.landscapeControlView = landscapeControlView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // 被锁死
            this.landscapeControlView.touchView.performClick();
            this.landscapeControlView.locked = true;
            // 启动延时任务
            this.landscapeControlView.new DelayThread().start();
        } else {
            // 没有被锁死
            this.landscapeControlView.locked = false;
            this.landscapeControlView.touchView.performClick();
        }

        // 显示锁定按钮
        this.landscapeControlView.lockCheck.setVisibility(View.VISIBLE);
        // 启动延时隐藏
        this.landscapeControlView.scheduleAutoHide();
    }
}
