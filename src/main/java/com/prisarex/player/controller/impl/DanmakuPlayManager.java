/*
 * Layers a danmaku-capable control view over the single-video player. The constructor creates
 * danmakuView and registers this manager as its listener. setPlayerView attaches the view to the
 * host and makes it the inner container's child, then restores the saved danmaku on/off flag from
 * the "player" preferences. Most overrides first let SingleVideoBasePlayManager update engine and
 * series state, then mirror the result on danmakuView. Base hooks that do nothing there
 * (onStateChanged, setRemoteAvailable, onSourcesLoaded) are filled in here to drive the view.
 * setPlayerView must run before anything that reads prefs or the engine.
 */
package com.prisarex.player.controller.impl;

import android.content.Context;
import android.content.SharedPreferences;

import cn.prisarex.inmi.bean.VideoSeriesBean;

import com.taldelor.api.TaldelorMessage;
import com.prisarex.player.base.PlayerHost;
import com.prisarex.player.controls.PlayerControlView;
import com.prisarex.player.model.IMedia;
import com.prisarex.player.model.PlayerDefinitionBean;
import com.prisarex.player.model.PlayerSourceBean;
import com.prisarex.player.model.UrlResolverResult;
import com.prisarex.player.model.utils.ModelConvertUtils;
import org.common.android.util.ToastUtils;

import java.util.List;

/**
 *
 * 继承SingleVideoBasePlayManager，加入弹幕功能
 *
 */
public class DanmakuPlayManager extends SingleVideoBasePlayManager {
    /**
     * Null until setPlayerView runs; onSourceChanged writes through it, so that toggle depends on
     * setPlayerView having been called.
     */
    private SharedPreferences prefs;
    /**
     * Starts true and is overwritten from the stored preference in setPlayerView; onSourceChanged
     * flips it.
     */
    private boolean showDanmaku = true;
    private static final String PREFS_NAME = "player";
    private static final String KEY_SHOW_DANMAKU = "show_danmaku";
    private PlayerControlView danmakuView;

    public DanmakuPlayManager(Context context) {
        super(context);
        danmakuView = new PlayerControlView(context);
        danmakuView.setListener(this);
    }

    @Override
    public synchronized void setPlayerView(PlayerHost host) {
        // super creates engine and viewHolder. refreshVolumeView reads engine, so it must come
        // after super.
        super.setPlayerView(host);
        danmakuView.bindHost(host);

        // Clearing first leaves danmakuView as the container's only child.
        getInnerContainer().removeAllViews();
        getInnerContainer().addView(danmakuView.getView());

        refreshVolumeView();

        // Mode 0 is Context.MODE_PRIVATE; a missing key falls back to true, so danmaku start
        // enabled on first use.
        prefs = getContext().getSharedPreferences(PREFS_NAME, 0);
        showDanmaku = prefs.getBoolean(KEY_SHOW_DANMAKU, true);
        danmakuView.setDanmakuEnabled(showDanmaku);

        // Sets the remote-control button from the current device list once the view exists; the
        // receivers registered by registerNetworkReceiver update it afterwards.
        checkRemoteDevices();
    }

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
        danmakuView.setScreenMode(orientation);
    }

    public void addDanmaku(TaldelorMessage danmaku) {
        danmakuView.addDanmaku(danmaku);
    }

    public void appendDanmaku(List<TaldelorMessage> danmakuList) {
        danmakuView.appendDanmaku(danmakuList);
    }

    @Override
    public void setPlaybackAdvancing(boolean advancing) {
        super.setPlaybackAdvancing(advancing);
        danmakuView.setLoading(advancing);
    }

    @Override
    public void setMedia(IMedia media) {
        // Rejects null media, a missing video or an empty series list with a toast, returning
        // before the view or the base failure state is touched; an out-of-range series index is
        // still left to the base class.
        if (media == null || media.getVideo() == null || media.getVideoSeries() == null || media.getVideoSeries().size() <= 0) {
            ToastUtils.show(context, "播放参数错误！");
            return;
        }
        // The view is reset to loading with zeroed progress before super.setMedia starts playback,
        // so progress from the previous media is not shown.
        onMediaSet(media);
        super.setMedia(media);
    }

    @Override
    public void onMediaSet(IMedia media) {
        super.onMediaSet(media);
        danmakuView.setMedia(media);
        danmakuView.setLoading(true);
        danmakuView.setDefaultBgVisible(true);

        // Sends progress 0/0; the base onProgress ignores a position of 0, so only the view is
        // reset and the series' saved point is kept.
        onProgress(0, 0);
    }

    @Override
    public void onNextEpisode() {
        super.onNextEpisode();
        // The base call moves seriesIndex and writes it into media, so passing the same media
        // object refreshes the view with the new episode.
        danmakuView.setMedia(media);
    }

    @Override
    public void onPreviousEpisode() {
        super.onPreviousEpisode();
        danmakuView.setMedia(media);
    }

    @Override
    public void onDefinitionsLoaded(List<PlayerDefinitionBean> definitionList,
                                    String defaultDef) {
        super.onDefinitionsLoaded(definitionList, defaultDef);
        danmakuView.setDefinitions(definitionList,
                ModelConvertUtils.getDefinitionBean(defaultDef));
        danmakuView.selectDefinition(ModelConvertUtils
                .getDefinitionBean(defaultDef));
    }

    @Override
    public void setVideoSeries(VideoSeriesBean series) {
        super.setVideoSeries(series);
        danmakuView.setSeries(series);
    }

    @Override
    public void onSeriesSelected(VideoSeriesBean seriesSelected) {
        super.onSeriesSelected(seriesSelected);
        if (seriesSelected != null) {
            danmakuView.setSeries(seriesSelected);
        }
        danmakuView.setDefaultBgVisible(true);
        danmakuView.setLoading(true);
    }

    /**
     * Called from checkRemoteDevices and from both broadcast receivers to show or hide the
     * remote-control button.
     */
    @Override
    public void setRemoteAvailable(boolean available) {
        danmakuView.setRemoteControlVisible(available);
    }

    @Override
    public void onSourceSelected2(PlayerSourceBean sourceSelected) {
        super.onSourceSelected2(sourceSelected);
        danmakuView.selectSource(sourceSelected);
    }

    /**
     * Toggles danmaku display and stores the new value synchronously with commit, so setPlayerView
     * reads it back on the next setup.
     */
    @Override
    public void onSourceChanged() {
        showDanmaku = !showDanmaku;
        danmakuView.setDanmakuEnabled(showDanmaku);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_SHOW_DANMAKU, showDanmaku);
        editor.commit();
    }

    @Override
    public void onDefinitionSelected(int playState) {
        super.onDefinitionSelected(playState);
        danmakuView.setPlayState(playState);
    }

    @Override
    public void onDurationChanged(int duration) {
        super.onDurationChanged(duration);
        danmakuView.setDuration(duration);
    }

    /**
     * Routes false through setPlaybackAdvancing so both the base class and the view leave the
     * loading state.
     */
    public void initPlayer() {
        setPlaybackAdvancing(false);
    }

    /**
     * Needs engine, which exists only after super.setPlayerView has called initEngine.
     */
    private void refreshVolumeView() {
        int maxVolume = engine.getController().getMaxVolume();
        int level = engine.getController().getCurrentVolume();
        danmakuView.setVolumeLevel(level, maxVolume);
    }

    @Override
    public void onProgress(int progress, int duration) {
        super.onProgress(progress, duration);
        danmakuView.updateProgress(progress, duration);
    }

    @Override
    public void release() {
        danmakuView.onError();
        super.release();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        danmakuView.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        danmakuView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        danmakuView.onPause();
    }

    @Override
    public void onHide() {
        super.onHide();
        danmakuView.onHide();
    }

    @Override
    public void onShow() {
        super.onShow();
        danmakuView.onShow();
    }

    @Override
    public void registerNetworkReceiver() {
        super.registerNetworkReceiver();
        danmakuView.registerNetworkReceiver();
    }

    /**
     * Every networkState change in the base class arrives here, so the view always shows the
     * latest error code, including 0 after a reset.
     */
    @Override
    protected void onStateChanged(int newState) {
        danmakuView.setErrorState(newState);
    }

    /**
     * Kept empty, so resolved URLs do not become sources here; the source list arrives through
     * onSourcesLoaded.
     */
    @Override
    public void onUrlsResolved(List<UrlResolverResult> resultList) {
    }

    @Override
    public void onSourcesLoaded(List<PlayerSourceBean> sources) {
        danmakuView.setSources(sources);
    }

    /** Keeps the controls up for a while longer; a tap on the player calls it. */
    public void headcontrolChrome() {
        danmakuView.resetHideTimer();
    }

    /**
     * Delegates to the view; the manager keeps no lock state of its own.
     */
    public boolean isLocked() {
        return danmakuView.isLocked();
    }
}
