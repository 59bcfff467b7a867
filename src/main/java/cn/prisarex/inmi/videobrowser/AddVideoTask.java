/*
 * Posted to the fragment's handler once a deferred Add has a usable playable, it submits that
 * playable as a type "1" favorite with no dialog, no playlist id and the default success text.
 */
package cn.prisarex.inmi.videobrowser;

import cn.prisarex.inmi.videobrowser.bean.Result;

class AddVideoTask implements Runnable {
    final VideoBrowserFragment fragment;
    private final Result.Playable playable;
    AddVideoTask(VideoBrowserFragment videoBrowserFragment, Result.Playable p) {
        fragment = videoBrowserFragment;
        playable = p;
    }
    @Override
    public void run() {
        fragment.submitCollection(null, playable.fixUrl(), playable.title, "1", null, null, playable.image, null);
    }
}
