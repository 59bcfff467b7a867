/*
 * Requests the series list for the inherited current video, asking for page 1 with up to 2000
 * entries, and passes the vid through as the extra value for the inherited seriesCallback.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.net.ApiClient;
import org.common.android.util.DebugConfig;

public class EpisodeFragment extends PlayerControllerFragment {
    @Override
    public void run() {
        DebugConfig.log("获取分集视频的vid:" + video.vid);
        ApiClient.getInstance().fetchRoomSeries(video.vid, 1, 2000, seriesCallback, video.vid);
    }
}
