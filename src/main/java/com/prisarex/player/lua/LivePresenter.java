package com.prisarex.player.lua;

import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;

import com.prisarex.player.toast.PlayLog;

/**
 * Presenter for a live stream: the episode's url is the stream itself, so it is played as it is,
 * without asking for real addresses.
 */
public class LivePresenter extends MediaPresenter {

    @Override
    public void playVideo(VideoSeriesBean series, VideoBean video) {
        if (series == null || series.url == null || series.url.length() == 0) {
            PlayLog.error("直播地址为空：" + series);
            return;
        }
        getController().setUrls(new String[] { series.url }, 0, 0);
        getController().start();
    }
}
