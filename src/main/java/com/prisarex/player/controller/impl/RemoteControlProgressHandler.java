/*
 * Drives the repeating progress tick of RemoteControlBasePlayManager. Each tick reads the position
 * from the manager and the duration from its engine, queues the next tick through
 * scheduleProgressUpdate, then sets the advancing flag.
 */
package com.prisarex.player.controller.impl;

import android.os.Handler;
import android.os.Message;

/**
 * Same tick as PlayManagerProgressHandler, but onProgress is skipped while the engine reports 0 or
 * less. lastPosition holds the previous tick's position for the 2000 comparison.
 */
class RemoteControlProgressHandler extends Handler {
    final RemoteControlBasePlayManager player;
    RemoteControlProgressHandler(RemoteControlBasePlayManager player) {
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (player.playEngine != null) {
                    int pos = player.getCurrentPosition();
                    int dur = player.playEngine.getDuration();
                    // Only reporting depends on the duration; the next tick is queued either way.
                    if (dur > 0)
                        player.onProgress(pos, dur);
                    player.scheduleProgressUpdate();
                    // Example: 10000 then 12500 gives 2500 > 2000, so advancing is set when the
                    // state is 3, while a backward seek gives a negative difference and clears it.
                    if (pos - player.lastPosition > 2000 && player.playEngine.getPlayState() == 3) {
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
