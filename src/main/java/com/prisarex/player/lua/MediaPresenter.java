/*
 * Controls local playback by passing each command to the host's VideoPlayer, and listens to that
 * player as the video surface it registers in attach. attach keeps only the first host it is
 * given; getController and getConfig throw IllegalStateException until a host is set. Prepared and
 * completed events turn into play and stopPlayback, and video size changes reach the
 * PlayerCallback when one is set.
 */
package com.prisarex.player.lua;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;

import com.prisarex.player.controller.VideoPlayer;
import com.prisarex.player.base.PlayerHost;
import com.prisarex.player.model.PlayerDefinitionBean;
import com.prisarex.player.model.PlayerSourceBean;
import com.prisarex.player.presenter.PlayerCallback;
import com.prisarex.player.presenter.PlayerPresenter;
import com.prisarex.player.realurl.api.RealUrlService;
import com.prisarex.player.toast.PlayLog;
import com.prisarex.player.view.PlaybackListener;

/**
 * 视频播放控制器
 */
public class MediaPresenter extends PlaybackListener implements PlayerPresenter {

    protected PlayerHost playerContext;

    /**
     * Only onVideoSizeChanged reads it, after a null check.
     */
    protected PlayerCallback callback;

    @Override
    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public synchronized void attach(PlayerHost playerContext) {
        if (playerContext == null) {
            throw new IllegalArgumentException();
        }
        if(this.playerContext==null)
        {
            this.playerContext=playerContext;
        }
        // Goes through the kept host, so after a second attach with another host this still
        // registers on the first host's controller.
        getController().setVideoSurface(this);
    }

    public boolean isAttached() {
        return playerContext != null;
    }

    /**
     * Guards getController and getConfig, turning a missing host into IllegalStateException.
     */
    private void checkAttached() {
        if (playerContext == null) {
            throw new IllegalStateException();
        }
    }
    @Override
    public VideoPlayer getController() {
        checkAttached();
        return playerContext.controller;
    }

    @Override
    public RealUrlService getConfig() {
        checkAttached();
        return playerContext.realUrlService;
    }

    @Override
    public void seekTo(int position)
    {
        getController().seekTo(position);
    }
    @Override
    public void play() {

        getController().play();
    }

    @Override
    public void pause() {

        getController().pause();
    }


    @Override
    public void stop()
    {
        // Also reached from onVideoCompleted, so a finished video stops the controller's playback.
        getController().stopPlayback();
    }



    @Override
    public void setDefinition(PlayerDefinitionBean definition)
    {

    }


    @Override
    public void setSource(PlayerSourceBean source) {

    }

    @Override
    public String getCurrentUrl() {
        return null;
    }

    @Override
    public int getPlayerState() {

        return getController().getPlayerState();
    }

    @Override
    public int getPosition() {

        return getController().getPosition();
    }

    @Override
    public int getCurrentPosition() {

        // Same value as getPosition: both read the controller's position.
        return getController().getPosition();
    }

    @Override
    public void playVideo(VideoSeriesBean bean, VideoBean videoBean) {
    }

    public Context getContext() {
        // Reads the host without checkAttached, so before attach this throws NullPointerException
        // instead of IllegalStateException.
        return playerContext.context;
    }

    @Override
    public void onVideoPrepared() {

        play();

    }


    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onVideoPaused() {

    }

    @Override
    public void onVideoCompleted() {
        stop();

    }

    @Override
    public void onVideoStopped() {

    }


    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

        // Skipped when no callback is set; otherwise width goes out as onBufferingUpdate's first
        // argument and height as its second.
        if(callback!=null)
        {
            callback.onBufferingUpdate(width,height);
        }
    }
    @Override
    public void onPlayerReady(MediaPlayer mp) {
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onStateChanged(int newState) {


        PlayLog.error("&&&&&&&&&&&&&&&&====onVideoViewStateChanged========"+newState);
        // Logs the new state, then lets PlaybackListener's own handling run.
        super.onStateChanged(newState);


    }


    @Override
    public void onVideoAttached() {

    }

    @Override
    public void onVideoReleased() {

    }



    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returns true for every error, reporting it as handled, with no logging or callback.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Returns false: info events are left unhandled here.
        return false;
    }

}
