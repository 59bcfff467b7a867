/*
 * Runs on the UI thread when HideControlsTask fires five seconds after the last resetHideTimer
 * call. It sets every control overlay to GONE and leaves only the thin progressBar showing. It
 * reaches the view through the task's outer reference.
 */
package com.prisarex.player.controls;

import android.view.View;

class HideControlsRunnable2 implements Runnable {
    final PlayerControlView2.HideControlsTask task;

    HideControlsRunnable2(PlayerControlView2.HideControlsTask hideControlsTask) {
        task = hideControlsTask;
    }

    @Override
    public void run() {
        task.outer.titleBar.setVisibility(View.GONE);
        task.outer.bottomBar.setVisibility(View.GONE);
        task.outer.controlBarLayout.setVisibility(View.GONE);
        task.outer.definitionLayout.setVisibility(View.GONE);
        task.outer.sourceLayout.setVisibility(View.GONE);
        task.outer.matte.setVisibility(View.GONE);
        task.outer.matteRight.setVisibility(View.GONE);
        task.outer.rightLayout.setVisibility(View.GONE);
        // In play state 4 the centre status icon comes back once the bars are gone, so the user
        // still has a control to resume with.
        if (task.outer.playState == 4) {
            task.outer.statusView.setVisibility(View.VISIBLE);
        }
        task.outer.lockCheckBox.setVisibility(View.GONE);
        task.outer.progressBar.setVisibility(View.VISIBLE);
    }
}
