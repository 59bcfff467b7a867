/*
 * Runs the repeating progress tick for SingleVideoBasePlayManager. It reads the position from the
 * manager and the duration from its engine field, then queues the next tick through the static
 * scheduleProgress helper before updating the advancing flag.
 */
package com.prisarex.player.controller.impl;

import android.os.Handler;
import android.os.Message;

/**
 * Same tick as RemoteControlProgressHandler. Here lastPosition holds the previous tick's position, and
 * onProgress is skipped while the engine reports 0 or less.
 */
class SingleVideoProgressHandler extends Handler {
    final SingleVideoBasePlayManager player;

    SingleVideoProgressHandler(SingleVideoBasePlayManager player) {
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (player.engine != null) {
                    int pos = player.getCurrentPosition();
                    int dur = player.engine.getDuration();
                    if (dur > 0)
                        player.onProgress(pos, dur);
                    // The tick is queued even when dur is 0, so polling continues until the
                    // manager cancels it.
                    SingleVideoBasePlayManager.scheduleProgress(player);
                    // Example: 3000 then 4000 on the next tick gives 1000, which is not over 2000,
                    // so advancing is cleared even while the state is 3.
                    if (pos - player.lastPosition > 2000 && player.engine.getPlayState() == 3) {
                        player.setPlaybackAdvancing(true);
                    } else {
                        player.setPlaybackAdvancing(false);
                    }
                    player.lastPosition = pos;
                }
                break;
        }
    }
}
