/*
 * Makes run() log the current vid and request its TV series through ApiClient, reporting to the
 * inherited seriesCallback.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.net.ApiClient;

public class EpisodeVideoLoader extends PlayerControllerFragment {
    @Override
    public void run() {
        org.common.android.util.LogUtils.debug("获取分集视频的vid:" + this.video.vid);
        ApiClient.getInstance().fetchTvSeries(this.video.vid, 1, 2000, this.seriesCallback, this.video.vid);
    }
}
