package cn.prisarex.inmi.fragment;

import android.widget.CompoundButton;

/**
 * Forwards the checked state to setBarrageOpen. This also happens when onBarrageChanged changes the box
 * from code.
 */
class DanmuSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final PlayerControllerFragment controller;
    DanmuSwitchListener(PlayerControllerFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (controller.playerController != null) {
                controller.playerController.setBarrageOpen(true);
            }
        } else {
            if (controller.playerController != null) {
                controller.playerController.setBarrageOpen(false);
            }
        }
    }
}
