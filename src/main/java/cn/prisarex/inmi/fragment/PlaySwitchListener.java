package cn.prisarex.inmi.fragment;

import android.widget.CompoundButton;

import com.prisarex.player.toast.PlayLog;

/**
 * Checked sends play() and unchecked sends onStop(). This also fires when onPlayingChanged or
 * resetUi changes the box from code.
 */
class PlaySwitchListener implements CompoundButton.OnCheckedChangeListener {
    final PlayerControllerFragment controller;
    PlaySwitchListener(PlayerControllerFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PlayLog.error("######==========播放、暂停开关监听============"+isChecked);
        if (isChecked) {
            if (controller.playerController != null) {
                controller.playerController.play();
            }
        } else {
            if (controller.playerController != null) {
                controller.playerController.onStop();
            }
        }
    }
}
