/*
 * Drives playback of a media item made of videos, each optionally split into series, on top of a
 * presenter engine created when a host view is bound. setMedia picks the starting video from the
 * media's indexes, and playVideo chooses the series. The next and previous helpers walk both
 * lists, skip null entries and write videoIndex and seriesIndex back into the media. Engine and
 * panel callbacks arrive through the PlayerCallback and listener methods and mostly forward to
 * playbackEngine. Once state 3 is reported, a PlayManagerProgressHandler ticks once a second and
 * records each series' position, until setMedia, a pause-type callback or an error removes the
 * pending tick. setPlayerView must run before setMedia, because the engine and layout are only
 * built there.
 */
package com.prisarex.player.controller.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;

import com.prisarex.player.b.BaseController;
import com.prisarex.player.b.PlayerHost;
import com.prisarex.player.controller.PlaybackListener;
import com.prisarex.player.controller.PlayerControl;
import com.prisarex.player.controller.VideoPlayer;
import com.prisarex.player.controls.PlayerControlContract;
import com.prisarex.player.controls.PlayerViewLayout;
import com.prisarex.player.lua.PresenterFactory;
import com.prisarex.player.model.IMedia;
import com.prisarex.player.model.PlayerDefinitionBean;
import com.prisarex.player.model.PlayerSourceBean;
import com.prisarex.player.model.UrlResolverResult;
import com.prisarex.player.model.VideoTypeEnum;
import com.prisarex.player.presenter.PlayerCallback;
import com.prisarex.player.presenter.PlayerPresenter;
import com.prisarex.player.toast.PlayLog;
import org.common.android.util.ToastUtils;

import java.util.List;

public class BasePlayManager extends BaseController implements PlayerControl,
        PlayerCallback, PlayerControlContract.PlayerControlListener {

    public static final String TAG = BasePlayManager.class.getSimpleName();

    /**
     * Message what for progress ticks; PlayManagerProgressHandler switches on the literal 1, so
     * the two values must stay equal.
     */
    private static final int MSG_PROGRESS = 1;

    protected IMedia media;

    protected List<VideoBean> videoList;

    protected List<VideoSeriesBean> seriesList;

    protected List<PlayerDefinitionBean> definitionList;

    protected List<PlayerSourceBean> sourceList;

    protected Context context;

    private PlayerViewLayout playerLayout;

    private PlayerControlContract panelController;

    /**
     * Toggle state used only by onPlayToggle, where 3 means playing and 4 paused; it starts at 0,
     * so the first toggle plays, and it is never read back from the engine.
     */
    private int playState = 0;

    /**
     * Set by onStop2 and never cleared in this class; once true, every next or previous video or
     * episode move returns at once.
     */
    private boolean stopped = false;

    /**
     * Positions in videoList and seriesList; syncIndexes and the navigation helpers copy them into
     * media.
     */
    protected int videoIndex;

    protected int seriesIndex;

    /**
     * Position seen on the previous progress tick; it is package-private so
     * PlayManagerProgressHandler can compare against it and update it.
     */
    int lastPosition = 0;

    protected VideoBean currentVideo;

    protected VideoSeriesBean currentSeries;

    protected PlayerPresenter playbackEngine;

    /**
     * The handler subclass uses Handler's no-argument constructor, which binds it to the
     * constructing thread's Looper, so the manager must be created on a thread that has one.
     */
    private Handler progressHandler = new PlayManagerProgressHandler(this);


    protected PlaybackListener playControllerListener;

    public BasePlayManager(Context context) {
        this.context = context;
    }

    /**
     * Builds a fresh layout and engine on every call; getTopLayout, getBottomLayout,
     * getCenterLayout and getView dereference playerLayout, so they need this to have run first.
     */
    @Override
    public synchronized void setPlayerView(PlayerHost host) {
        super.setPlayerView(host);
        playerLayout = new PlayerViewLayout(context);
        playerLayout.bindHost(host);
        initPlayEngine();
    }

    /**
     * Registers this manager as the panel's listener, so panel events come back into the callbacks
     * below.
     */
    protected void setPanelController(PlayerControlContract panelController) {
        this.panelController = panelController;
        this.panelController.setListener(this);
    }

    public ViewGroup getTopLayout() {
        return playerLayout.getVideoView();
    }

    public ViewGroup getBottomLayout() {
        return playerLayout.getUiParentView();
    }

    public ViewGroup getCenterLayout() {
        return playerLayout.getRootView();
    }

    @Override
    public View getView() {
        return getCenterLayout();
    }

    @Override
    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playControllerListener = playbackListener;
    }

    @Override
    public void play() {
        // Does nothing until both media and an engine exist.
        if (media != null && playbackEngine != null){
            playbackEngine.play();
        }
    }

    public int getVideoIndex() {
        return this.videoIndex;
    }

    public int getSeriesIndex() {
        return this.seriesIndex;
    }

    /**
     * The media is stored even when its video list is null or empty, and then nothing plays. An
     * index outside 0..size-1 also plays nothing, and a null entry at the index is skipped forward
     * through playNextVideo. Any pending tick is removed after the start request; ticks resume
     * when state 3 arrives through onDefinitionSelected(int).
     */
    @Override
    public void setMedia(IMedia media) {
        this.media = media;
        if (this.media == null) {
            PlayLog.d("没有可以播放的视频！");
        } else {
            videoList = this.media.getVideoList();
            if (videoList == null || videoList.size() <= 0) {
                return;
            }
            videoIndex = this.media.getPlayVideoIndex();
            if (videoIndex >= 0 && videoIndex < videoList.size()) {
                currentVideo = videoList.get(videoIndex);
                if (currentVideo == null) {
                    playNextVideo();
                } else {
                    playVideo(currentVideo);
                }
                cancelProgressTick();
            }
        }
    }

    /**
     * Chooses and starts a series of videoBean, calling playbackEngine without a null check, so an
     * engine must exist. A series index at or past the end goes through playNextEpisode, which
     * then moves to the next video: with 3 series and index 5, 6 < 3 fails and playNextVideo runs.
     * A video without series is skipped in the same way.
     */
    private void playVideo(VideoBean videoBean) {
        PlayLog.d("1.playmanager play video" + videoBean);
        setVideo(videoBean);
        // Writes the manager's current indexes into media before the series index is read back
        // from media below, so moving this call changes which series is chosen.
        syncIndexes(this.media);
        seriesList = videoBean.tvlist;
        if (seriesList != null && seriesList.size() > 0) {
            seriesIndex = media.getPlaySeriesIndex();
            if (seriesIndex >= seriesList.size()) {
                playNextEpisode();
                return;
            } else {
                currentSeries = seriesList.get(seriesIndex);
                if (currentSeries == null) {
                    playNextEpisode();
                } else {
                    PlayLog.d("当前播放的视频分集信息：" + currentSeries);
                    setVideoSeries(currentSeries);
                    // Links the series back to its parent video before the engine receives it.
                    currentSeries.videoBean = videoBean;
                    // Stops whatever is playing before the new series starts.
                    playbackEngine.stop();
                    playbackEngine.playVideo(currentSeries, videoBean);
                }
            }
        } else {
            playNextVideo();
        }
    }

    /**
     * Advances to the next video, resets to its first series and stores both indexes in media. A
     * null entry or a null engine recurses to the following video, so the depth is bounded by the
     * list length. At the last video only a message is shown: at index 3 of 4, 4 < 4 fails.
     */
    private void playNextVideo() {
        if (stopped) {
            return;
        }
        seriesList = null;
        seriesIndex = 0;
        if (videoIndex + 1 < videoList.size()) {
            videoIndex++;
            seriesIndex = 0;
            media.setPlayVideoIndex(videoIndex);
            media.setPlaySeriesIndex(seriesIndex);
            VideoBean videoBean = videoList.get(videoIndex);
            if (videoBean != null && playbackEngine != null) {
                currentVideo = videoBean;
                PlayLog.d("播放下一个视频信息：" + videoBean);
                playVideo(videoBean);
            } else {
                playNextVideo();
            }
        } else {
            ToastUtils.show(context, "视频播放完毕");
        }
    }

    /**
     * Mirror of playNextVideo going backwards. The new video also starts at series 0, not its last
     * series, and at index 0 it shows the same message as at the end.
     */
    private void playPreviousVideo() {
        if (stopped) {
            return;
        }
        seriesList = null;
        seriesIndex = 0;
        if (videoIndex - 1 >= 0) {
            videoIndex--;
            seriesIndex = 0;
            media.setPlayVideoIndex(videoIndex);
            media.setPlaySeriesIndex(seriesIndex);
            VideoBean videoBean = videoList.get(videoIndex);
            if (videoBean != null && playbackEngine != null) {
                currentVideo = videoBean;
                PlayLog.d("播放上一个视频信息：" + videoBean);
                playVideo(videoBean);
            } else {
                playPreviousVideo();
            }
        } else {
            ToastUtils.show(context, "视频播放完毕");
        }
    }

    /**
     * Advances within seriesList and reports the new indexes through onBufferProgress before the
     * engine starts that series with currentVideo. Null series are skipped recursively, and past
     * the last series it moves to the next video. It does nothing while seriesList is null, which
     * is how playNextVideo leaves it when no further video exists.
     */
    private void playNextEpisode() {
        if (stopped) {
            return;
        }
        if (seriesList == null) {
            return;
        }
        if (seriesIndex + 1 < seriesList.size()) {
            seriesIndex++;
            media.setPlaySeriesIndex(seriesIndex);
            VideoSeriesBean series = seriesList.get(seriesIndex);
            if (series != null) {
                PlayLog.d("播放下一个分集信息：" + series);
                if (playControllerListener != null) {
                    playControllerListener.onBufferProgress(videoIndex, seriesIndex);
                }
                syncIndexes(this.media);
                playbackEngine.playVideo(series, currentVideo);
            } else {
                playNextEpisode();
            }
        } else {
            playNextVideo();
        }
    }

    /**
     * Mirror of playNextEpisode. Below series 0 it falls back to playPreviousVideo, which opens
     * the previous video at series 0 rather than at its last series.
     */
    private void playPreviousEpisode() {
        if (stopped)
            return;

        if (seriesIndex - 1 >= 0) {
            seriesIndex--;
            media.setPlaySeriesIndex(seriesIndex);
            VideoSeriesBean series = seriesList.get(seriesIndex);
            if (series != null) {
                PlayLog.d("播放上一个分集信息：" + series);
                if (playControllerListener != null) {
                    playControllerListener.onBufferProgress(videoIndex, seriesIndex);
                }
                syncIndexes(this.media);
                playbackEngine.playVideo(series, currentVideo);
            } else {
                playPreviousEpisode();
            }
        } else {
            playPreviousVideo();
        }
    }

    /**
     * Copies videoIndex and seriesIndex into this.media, and does nothing while that field is
     * null.
     */
    public void syncIndexes(IMedia media) {
        if (this.media != null) {
            this.media.setPlaySeriesIndex(seriesIndex);
            this.media.setPlayVideoIndex(videoIndex);

        }

    }

    /**
     * Called only from setPlayerView, so playbackEngine stays null until a host is bound; most
     * engine calls below check for that.
     */
    private void initPlayEngine() {
        PlayLog.d("初始化播放引擎！");
        playbackEngine = PresenterFactory.createPresenter(VideoTypeEnum.vod);
        playbackEngine.setCallback(callback);
        playbackEngine.setCallback(this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStop2() {
        // Besides stopping the engine, this blocks all later next and previous navigation.
        stopped = true;
        if (playbackEngine != null) {
            playbackEngine.stop();
        }
    }

    /**
     * Pauses the engine and removes the pending tick.
     */
    @Override
    public void onStart3() {
        cancelProgressTick();
        if (playbackEngine != null) {
            playbackEngine.pause();
        }
    }

    /**
     * Resumes playback; ticks are not rescheduled here, only by a later state 3.
     */
    @Override
    public void onPause() {
        if (playbackEngine != null) {
            playbackEngine.play();
        }
    }

    @Override
    public void onRestart() {
        if (playbackEngine != null) {
            playbackEngine.pause();
            cancelProgressTick();
        }
    }

    @Override
    public void onBufferStart() {

    }

    @Override
    public void onSeekStart() {
        if (playbackEngine != null)
            playbackEngine.play();
    }

    @Override
    public void onSeekEnd() {
        if (playbackEngine != null)
            playbackEngine.play();
    }

    @Override
    public void setPlaybackAdvancing(boolean advancing) {

    }

    @Override
    public void setPlayerView(VideoPlayer player) {

    }

    @Override
    public void setSource(PlayerSourceBean sourceDef) {
        if (this.playbackEngine != null) {
            this.playbackEngine.setSource(sourceDef);
        }
    }

    @Override
    public void onSeriesSelected(VideoSeriesBean series) {
        PlayLog.d("播放分集：" + series);
        if (playbackEngine != null)
            playbackEngine.playVideo(series, currentVideo);
    }

    @Override
    public void onDefinitionSelected(PlayerDefinitionBean def) {
        if (playbackEngine != null)
            playbackEngine.setDefinition(def);
    }

    /**
     * Receives player states from the engine and from onPlayToggle; only state 3 acts here,
     * starting the one-second progress ticks, and other states are only logged.
     */
    @Override
    public void onDefinitionSelected(int state) {
        PlayLog.d("播放器返回的状态：" + state);
        switch (state) {
            case 3:
                onPlaying();
                break;
        }
    }

    /**
     * Stores pos as the current series' resume point; a pos of 0 or less keeps the previous value,
     * so a reset to 0 does not erase it.
     */
    @Override
    public void onProgress(int pos, int dur) {
        //分集播放进度信息记录
        if (currentSeries != null && pos > 0) {
            currentSeries.point = pos;
        }
    }

    public void onPlaying() {
        scheduleProgressTick();
    }


    /**
     * Flips the local playState and passes it through onDefinitionSelected(int). From 0 or 4 it
     * becomes 3, which also starts ticks, and then plays. From 3 it becomes 4 and pauses, without
     * removing ticks here.
     */
    @Override
    public void onPlayToggle() {
        if (playbackEngine != null) {
            if (playState == 3) {
                playState = 4;
                onDefinitionSelected(playState);
                playbackEngine.pause();
            } else {
                playState = 3;
                onDefinitionSelected(playState);
                playbackEngine.play();
            }
        }
    }

    @Override
    public void onToggleFullscreen() {
        if (playControllerListener != null)
            playControllerListener.onToggleFullscreen();
    }

    /**
     * Posts one tick after 1000 ms; the handler calls this again on each tick, so ticks continue
     * until cancelProgressTick removes the pending message.
     */
    final void scheduleProgressTick() {
        Message msg = progressHandler.obtainMessage();
        msg.what = MSG_PROGRESS;
        progressHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Removing the queued tick ends the self-rescheduling loop.
     */
    private void cancelProgressTick() {
        progressHandler.removeMessages(MSG_PROGRESS);
    }

    @Override
    public void onSeekTo(int pos) {
        if (playbackEngine != null) {
            playbackEngine.seekTo(pos);
        }
    }


    @Override
    public void onNextEpisode() {
        playNextEpisode();
    }


    @Override
    public void onPreviousEpisode() {
        playPreviousEpisode();
    }

    /**
     * Also records a positive position as the current series' resume point, so each tick stores it
     * both here and in onProgress.
     */
    @Override
    public int getCurrentPosition() {
        if (playbackEngine != null) {
            int pos = playbackEngine.getCurrentPosition();
            if (currentSeries != null && pos > 0) {
                currentSeries.point = pos;
            }
            return pos;
        }
        return 0;
    }

    @Override
    public IMedia getMedia() {
        return media;
    }

    @Override
    public int getDuration() {
        return playbackEngine != null ? playbackEngine.getDuration() : 0;
    }

    @Override
    public void onVolumeChanged(int val) {
        playbackEngine.getController().setVolume(val);
    }

    /**
     * The orientation value becomes the layout's scale type.
     */
    @Override
    public void setOrientation(int orientation) {
        if (playerLayout != null) {
            playerLayout.setScaleType(orientation);
        }

    }

    @Override
    public void onBack() {
        if (playControllerListener != null) {
            playControllerListener.onBack();
        }
    }


    @Override
    public void onUrlsResolved(List<UrlResolverResult> list) {

    }

    /**
     * Every code clears the advancing flag and stops ticks. Codes 0, 1 and 2 also show a message
     * and skip to the next episode, which does nothing while seriesList is null; code 5 only shows
     * a message, and other codes do nothing more.
     */
    @Override
    public void onPlaybackError(int what) {
        setPlaybackAdvancing(false);
        cancelProgressTick();
        switch (what) {
            case 5:
                ToastUtils.show(context, "播放视频出错!");
                break;
            case 2:
                ToastUtils.show(context, "解析视频地址出错!");
                playNextEpisode();
                break;
            case 1:
                ToastUtils.show(context, "没有可以播放的分集信息!");
                playNextEpisode();
                break;
            case 0:
                ToastUtils.show(context, "没有可以播放地址");
                playNextEpisode();
                break;
        }
    }

    /**
     * Moves to the next episode through the same path as onNextEpisode.
     */
    @Override
    public void showLoading() {
        playNextEpisode();
    }

    /**
     * Videos that videoList.indexOf cannot find by equals are ignored. The series index is reset
     * to 0, and playVideo's syncIndexes writes that 0 into media before reading the series index
     * back.
     */
    @Override
    public void onVideoSelected(VideoBean video) {
        if (video != null) {
            int index = videoList.indexOf(video);
            if (index != -1) {
                videoIndex = index;
                seriesIndex = 0;
                currentVideo = video;
                playVideo(video);
            }
        }
    }

    @Override
    public void onBufferingUpdate(int buffProgress, int buffPrecentage) {
        if (playerLayout != null) {
            playerLayout.setVideoSize(buffProgress, buffPrecentage);
        }
    }

    @Override
    public void onSourceChanged() {

    }

    @Override
    public void onSourcesLoaded(List<PlayerSourceBean> sources) {

    }

    @Override
    public void onDefinitionsLoaded(List<PlayerDefinitionBean> defs, String name) {
    }

    @Override
    public void onDurationChanged(int pos) {

    }

    @Override
    public void onOpenWebPage() {

    }

    @Override
    public void onRemoteControl() {

    }

    @Override
    public void onSourceSelected2(PlayerSourceBean sourceBean) {

    }

    /**
     * setVideo and setVideoSeries are empty here; playVideo calls them as hooks with the video and
     * the chosen series before the engine starts.
     */
    @Override
    public void setVideo(VideoBean video) {

    }

    @Override
    public void setVideoSeries(VideoSeriesBean videoSeries) {

    }

}
