/*
 * Single-video controller on HtmlBasePlayManager that makes a PlayerControlView2 with a source
 * picker the only child of the control container. Media with a video is shown on the view in
 * loading state before being passed up; media without one is ignored. Resolved URLs become
 * PlayerSourceBean entries for the picker, and definitions and play states are mirrored onto the
 * view. Lifecycle calls go to the base class first and then to the view.
 */
package com.prisarex.player.controller.impl;

import android.content.Context;

import com.prisarex.player.base.PlayerHost;
import com.prisarex.player.controls.PlayerControlView2;
import com.prisarex.player.model.IMedia;
import com.prisarex.player.model.PlayerDefinitionBean;
import com.prisarex.player.model.PlayerSourceBean;
import com.prisarex.player.model.UrlResolverResult;
import com.prisarex.player.model.utils.ModelConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单视频播放控制类，支持播放源选择
 */
public class SourcePlayManager extends HtmlBasePlayManager {
    private PlayerControlView2 sourceView;
    private List<PlayerSourceBean> sourceList;

    public SourcePlayManager(Context context) {
        super(context);
        sourceView = new PlayerControlView2(context);
        sourceView.setListener(this);
    }

    @Override
    public synchronized void setPlayerView(PlayerHost host) {
        super.setPlayerView(host);
        sourceView.bindHost(host);

        // Clearing first leaves sourceView as the control container's only child.
        getControlContainer().removeAllViews();
        getControlContainer().addView(sourceView.getView());

        // Reads the volume from player, after super.setPlayerView has run.
        refreshVolumeView();
    }

    @Override
    public void setMedia(IMedia media) {
        // Null media, or media without a video, returns silently: no toast, and the base class is
        // not told of it.
        if (media != null && media.getVideo() != null) {
            sourceView.setMedia(media);
            sourceView.setLoading(true);
            super.setMedia(media);
        }
    }

    @Override
    public void onSourceSelected2(PlayerSourceBean sourceSelected) {
        super.onSourceSelected2(sourceSelected);
        sourceView.selectSource(sourceSelected);
    }

    @Override
    protected void onNetworkStateChanged(int newState) {
        super.onNetworkStateChanged(newState);
        sourceView.setErrorState(newState);
    }

    @Override
    public void onDefinitionsLoaded(List<PlayerDefinitionBean> definitionList,
                                    String defaultDef) {
        super.onDefinitionsLoaded(definitionList, defaultDef);
        sourceView.setDefinitions(definitionList,
                ModelConvertUtils.getDefinitionBean(defaultDef));
        sourceView.selectDefinition(ModelConvertUtils
                .getDefinitionBean(defaultDef));
    }

    @Override
    public void onDefinitionSelected(int playState) {
        super.onDefinitionSelected(playState);
        sourceView.setPlayState(playState);
        // State 1 pushes one progress update to the view at once and state 2 calls an empty
        // handler; other states only update the view's play state.
        switch (playState) {
            case 1:
                sendProgressMessage();
                break;
            case 2:
                onPlaybackPaused();
                break;
        }
    }

    public void initPlayer() {
        setPlaybackAdvancing(false);
    }

    @Override
    public void setPlaybackAdvancing(boolean advancing) {
        super.setPlaybackAdvancing(advancing);
        sourceView.setLoading(advancing);
    }

    public void sendProgressMessage() {
        // Takes the position through getCurrentPosition and the duration straight from player.
        sourceView.updateProgress(getCurrentPosition(), player.getDuration());
    }

    private void onPlaybackPaused() {
        return;
    }

    private void refreshVolumeView() {
        int maxVolume = player.getController().getMaxVolume();
        int level = player.getController().getCurrentVolume();
        sourceView.setVolumeLevel(level, maxVolume);
    }

    @Override
    public void onProgress(int progress, int duration) {
        // Does not call super, so only the view receives progress.
        sourceView.updateProgress(progress, duration);
    }

    @Override
    public void release() {
        super.release();
        sourceView.release();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        sourceView.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        sourceView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        sourceView.onPause();
    }

    @Override
    public void onHide() {
        super.onHide();
        sourceView.onHide();
    }

    @Override
    public void onShow() {
        super.onShow();
        sourceView.onShow();
    }

    @Override
    public void registerNetworkReceiver() {
        super.registerNetworkReceiver();
        sourceView.registerNetworkReceiver();
    }

    @Override
    public void onUrlsResolved(List<UrlResolverResult> resultList) {
        // Null or empty results leave the previous source list and the view unchanged.
        if (resultList == null || resultList.size() <= 0) {
            return;
        }
        // Builds a fresh list on each call, one bean per result in the same order, copying only
        // source and sourceName.
        sourceList = new ArrayList<PlayerSourceBean>();
        for (UrlResolverResult r : resultList) {
            PlayerSourceBean sBean = new PlayerSourceBean();
            sBean.source = r.source;
            sBean.sourceName = r.sourceName;
            sourceList.add(sBean);
        }
        sourceView.setSources(sourceList);
    }

    /**
     * Only reports the view's lock state.
     */
    public boolean cancelProgressMessage() {
        return sourceView.isLocked();
    }
}
