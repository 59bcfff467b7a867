/*
 * A Runnable that VideoInfoReceiver posts to its main-looper handler; it logs the list size, then
 * gives the receiver's live video list to its listener.
 */
package cn.prisarex.protocol.discovery;

import cn.prisarex.util.Logger;

class UpdateTask implements Runnable {
    final VideoInfoReceiver receiver;

    UpdateTask(VideoInfoReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        Logger.log("BaseVideoInfoReceiver","updateListener list size------" + receiver.videoList.size());
        receiver.listener.onVideoListUpdated(receiver.videoList);
    }
}
