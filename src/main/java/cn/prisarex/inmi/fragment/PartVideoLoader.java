/*
 * Runs as VideoSeriesFragment's task, requesting the current video's episodes as page 1 of up to
 * 2000 items. The vid is passed as the callback's extra value.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.net.ApiClient;

import org.common.android.util.DebugConfig;

public class PartVideoLoader extends VideoSeriesFragment {

    @Override
    public void run() {
        DebugConfig.info("获取分集视频的vid:" + video.vid);
        ApiClient.getInstance().fetchRoomSeries(video.vid, 1, 2000, seriesCallback, video.vid);
    }
}
