/*
 * Runs the one-second progress tick for BasePlayManager. Each tick reads the position, reports it
 * through onProgress, queues the next tick and sets the advancing flag from how far the position
 * moved. The loop ends only when the manager removes the pending message.
 */
package com.prisarex.player.controller.impl;

import android.os.Handler;
import android.os.Message;

class PlayManagerProgressHandler extends Handler {
    final BasePlayManager playManager;

    PlayManagerProgressHandler(BasePlayManager playManager) {
        this.playManager = playManager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (playManager.playbackEngine != null) {
                    int position = playManager.getCurrentPosition();
                    playManager.onProgress(position, playManager.playbackEngine.getDuration());
                    // The next tick is queued before the advancing check. Example: lastPosition
                    // 5000 and position 7100 give 2100 > 2000, so advancing becomes true only if
                    // the engine state is also 3.
                    playManager.scheduleProgressTick();

                    // 播放位置前进超过2秒且处于播放状态
                    if (position - playManager.lastPosition > 2000 && playManager.playbackEngine.getPlayState() == 3) {
                        playManager.setPlaybackAdvancing(true);
                    } else {
                        playManager.setPlaybackAdvancing(false);
                    }
                    playManager.lastPosition = position;
                }
                break;
        }
    }
}
