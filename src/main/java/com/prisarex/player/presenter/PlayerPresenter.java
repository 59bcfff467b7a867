/*
 * Contract the presenters share for commanding playback, reading player state and position, and
 * receiving video state events through VideoStateCallback. A host is bound through attach; in
 * MediaPresenter and DevicePresenter it must come before controller or device access.
 * Implementations may answer some queries, such as getConfig or getCurrentUrl, with null or fixed
 * values, so callers should expect them.
 */
package com.prisarex.player.presenter;

import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;

import com.prisarex.player.controller.VideoPlayer;
import com.prisarex.player.base.PlayerHost;
import com.prisarex.player.core.VideoStateCallback;
import com.prisarex.player.model.PlayerDefinitionBean;
import com.prisarex.player.model.PlayerSourceBean;
import com.prisarex.player.realurl.api.RealUrlService;

/**
 * 视频播放控制器
 */
public interface PlayerPresenter extends VideoStateCallback {

    void setCallback(PlayerCallback callback);

    void setDefinition(PlayerDefinitionBean definition);

    void setSource(PlayerSourceBean source);

    RealUrlService getConfig();

    VideoPlayer getController();

    void attach(PlayerHost host);

    /**
     * 获取视频播放路径
     */
    String getCurrentUrl();

    void play();

    void pause();

    void stop();

    int getPlayerState();

    int getPosition();

    int getCurrentPosition();

    /**
     * 剧集或影片
     */
    void playVideo(VideoSeriesBean bean, VideoBean videoBean);

    void seekTo(int position);

}
