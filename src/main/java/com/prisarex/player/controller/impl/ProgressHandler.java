/*
 * Drives the periodic progress tick for an HtmlBasePlayManager. On message 1 it reads the
 * position, pushes it with the duration, and asks the manager to schedule the next tick. It then
 * derives the advancing flag from how far playback moved since the previous tick, stored in
 * manager.lastPosition.
 */
package com.prisarex.player.controller.impl;

import android.os.Handler;
import android.os.Message;

/**
 * 进度
 *
 */
class ProgressHandler extends Handler {

    /**
     * When manager.player is null the tick does nothing and schedules no further message, which
     * ends the loop.
     */
    final HtmlBasePlayManager manager;

    ProgressHandler(HtmlBasePlayManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 队列消息
                if (manager.player != null) {
                    int position = manager.getCurrentPosition();
                    manager.onProgress(position, manager.player
                            .getDuration());

                    // 安排下一次进度刷新
                    manager.scheduleProgress();

                    // 两次刷新之间进度前进超过2000且播放器状态为3时为true，否则为false
                    if (((position - manager.lastPosition) > 2000)
                            && (manager.player.getPlayState() == 3)) {
                        // Example: lastPosition 10000 and position 12500 give 2500, so true while
                        // the state is 3; a backward seek gives a negative difference and false.
                        manager.setPlaybackAdvancing(true);
                    } else {
                        manager.setPlaybackAdvancing(false);
                    }

                    // Updated after the comparison so the next tick measures from this one.
                    manager.lastPosition = position;
                }
                break;

            default:
                break;
        }

    }

}
