/*
 * Pairs a single-video manager with a LandscapeControlView panel. Each playback and lifecycle
 * callback goes to the parent first and is then mirrored on the panel. setMedia ignores media
 * without a video or with an empty series list. Resolved URL results become source entries for the
 * panel, and the panel's lock state is exposed through isLocked.
 */
package com.prisarex.player.controller.impl;

import android.content.Context;

import cn.prisarex.inmi.bean.VideoSeriesBean;

import com.prisarex.player.b.PlayerHost;
import com.prisarex.player.controls.LandscapeControlView;
import com.prisarex.player.model.IMedia;
import com.prisarex.player.model.PlayerDefinitionBean;
import com.prisarex.player.model.PlayerSourceBean;
import com.prisarex.player.model.UrlResolverResult;
import com.prisarex.player.model.utils.ModelConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个视频播放控制
 */
public class SingleVideoPanelPlayManager extends SingleVideoBasePlayManager {

    private LandscapeControlView panel;

    /**
     * Replaced on each non-empty onUrlsResolved; a null or empty result keeps the previous list.
     */
    private List<PlayerSourceBean> sourceList;

    public SingleVideoPanelPlayManager(Context context) {
        super(context);
        panel = new LandscapeControlView(context);
        // The panel reports its events back to this manager.
        panel.setListener(this);
    }

    /**
     * refreshVolumeView dereferences engine, so engine must be set once super.setPlayerView returns.
     * The inner container is emptied first so repeated binding leaves exactly one panel view.
     */
    @Override
    public synchronized void setPlayerView(PlayerHost host) {
        super.setPlayerView(host);
        panel.bindHost(host);
        getInnerContainer().removeAllViews();
        getInnerContainer().addView(panel.getView());
        refreshVolumeView();
    }

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
        panel.setScreenMode(orientation);
    }

    /**
     * Needs a non-null video and at least one series; otherwise the call is dropped and the
     * previous media stays. onMediaSet prepares the panel before the parent's setMedia runs.
     */
    @Override
    public void setMedia(IMedia media) {
        if (media != null && media.getVideo() != null && media.getVideoSeries() != null && media.getVideoSeries().size() > 0) {
            onMediaSet(media);
            super.setMedia(media);
        }
    }

    @Override
    public void onMediaSet(IMedia media) {
        super.onMediaSet(media);
        panel.setMedia(media);
        panel.setLoading(true);
        panel.setDefaultBgVisible(true);
        onProgress(0, 0);
    }

    @Override
    public void onSeriesSelected(VideoSeriesBean series) {
        super.onSeriesSelected(series);
        //设置标题
        if (series != null) {
            panel.setTitle(series.name);
        }
        panel.setDefaultBgVisible(true);
        panel.setLoading(true);
    }

    @Override
    public void onSourceSelected2(PlayerSourceBean ps) {
        super.onSourceSelected2(ps);
        panel.selectSource(ps);
    }

    @Override
    public void onDefinitionsLoaded(List<PlayerDefinitionBean> defs, String name) {
        super.onDefinitionsLoaded(defs, name);
        // 添加清晰度列表
        panel.setDefinitions(defs, ModelConvertUtils.getDefinitionBean(name));
        // 获取清晰度数据 设置选中状态
        panel.selectDefinition(ModelConvertUtils.getDefinitionBean(name));

    }

    @Override
    public void setVideoSeries(VideoSeriesBean videoSeries) {
        panel.setSeries(videoSeries);
    }

    @Override
    public void onNextEpisode() {
        super.onNextEpisode();
        panel.setMedia(media);
    }

    @Override
    public void onPreviousEpisode() {
        super.onPreviousEpisode();
        panel.setMedia(media);
    }


    @Override
    public void onDefinitionSelected(int state) {
        super.onDefinitionSelected(state);
        panel.setPlayState(state);
        switch (state) {
            case 2:
                cancelProgressUpdate();
                break;
        }
    }

    public void initEngine() {
        setPlaybackAdvancing(false);
    }

    @Override
    public void setPlaybackAdvancing(boolean advancing) {
        super.setPlaybackAdvancing(advancing);
        panel.setLoading(advancing);
    }

    private void cancelProgressUpdate(){}

    /**
     * 按播放控制器的信息设置面板音量
     */
    private void refreshVolumeView() {
        int maxVolume = engine.getController().getMaxVolume();
        int volume = engine.getController().getCurrentVolume();
        panel.setVolumeLevel(volume, maxVolume);
    }

    @Override
    public void onProgress(int pos, int dur) {
        super.onProgress(pos, dur);
        panel.updateProgress(pos, dur);
    }

    /**
     * Each lifecycle override below runs the parent's handling first and then makes exactly one
     * panel call.
     */
    @Override
    public void onStop2() {
        super.onStop2();
        panel.onError();
    }

    @Override
    public void onStart3() {
        super.onStart3();
        panel.onPrepare();
    }


    @Override
    public void onPause() {
        super.onPause();
        panel.onBuffering();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        panel.onComplete();
    }

    @Override
    public void onBufferStart() {
        super.onBufferStart();
        panel.onPlayStarted();
    }

    @Override
    public void onSeekStart() {
        super.onSeekStart();
        panel.onPlayPaused();
    }

    @Override
    public void onSeekEnd() {
        super.onSeekEnd();
        panel.onStop();
    }


    @Override
    public void onUrlsResolved(List<UrlResolverResult> sources) {
        if (sources != null && sources.size() > 0) {
            sourceList = new ArrayList<PlayerSourceBean>();
            for (UrlResolverResult ps : sources) {
                PlayerSourceBean sourceBean = new PlayerSourceBean();
                sourceBean.source = ps.source;
                sourceBean.sourceName = ps.sourceName;
                sourceList.add(sourceBean);
            }
            panel.setSources(sourceList);

        }


    }


    public boolean isLocked() {
        return panel.isLocked();
    }
}
