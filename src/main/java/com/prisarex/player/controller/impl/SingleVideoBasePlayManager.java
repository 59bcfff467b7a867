/*
 * Connects the player UI to a VOD playback engine. setPlayerView builds the PlayerViewLayout and
 * the engine, setMedia picks the series at the media's play index and starts it, and the engine
 * reports back through the PlayerCallback methods. A reported state of 3 schedules a delayed
 * progress message on progressHandler, and onProgress saves positions into the current series.
 * Network and playback failures become a networkState code passed to onStateChanged. UI hooks such
 * as setVideoSeries, setRemoteAvailable, onMediaSet and setPlaybackAdvancing are empty here for
 * subclasses to override.
 */
package com.prisarex.player.controller.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.protocol.model.DeviceModel;

import com.prisarex.player.base.BaseController;
import com.prisarex.player.base.PlayerHost;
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

/**
 * 单视频基本播放控制类，实现UI层和播放引擎的衔接
 *
 */
public class SingleVideoBasePlayManager extends BaseController implements
        PlayerControl, PlayerCallback, PlayerControlContract.PlayerControlListener {
    public static final String TAG = SingleVideoBasePlayManager.class
            .getSimpleName();
    /**
     * Null until setPlayerView calls initEngine; setMedia and onVolumeChanged use it without a
     * check, so they need setPlayerView to have run first.
     */
    protected PlayerPresenter engine;
    protected PlaybackListener uiCallback;
    protected IMedia media;
    protected List<VideoSeriesBean> seriesList;
    protected VideoSeriesBean currentSeries;
    protected VideoBean currentVideo;
    /**
     * Index into seriesList of the playing series; setMedia takes it from the media,
     * onSeriesSelected from a list lookup, and the next/previous methods step it and write it back
     * to media.
     */
    protected int seriesIndex;
    protected List<PlayerDefinitionBean> definitions;
    protected PlayerViewLayout viewHolder;
    /**
     * 播放状态 播放中:3 暂停:4
     */
    private int playState = 0;
    /**
     * 非正常状态 网络出错：3 网络恢复：2 播放失败：1 播放错误：4 全部播放完：5
     */
    protected int networkState = 0;
    /**
     * Last state passed to onDefinitionSelected (3 playing, 4 paused, as for playState);
     * onPlayToggle and onNetworkRestored branch on it.
     */
    protected int playerState = 0;
    protected Context context;
    private PlayerControlContract castManager;
    private ConnectionChangeReceiver connectionReceiver;
    private RemoteDeviceChangeReceiver remoteDeviceReceiver;
    /**
     * When true, setMedia, playNextSeries, playPreviousSeries and onPlaybackError return at once.
     * release sets it; registerNetworkReceiver, onHide and onShow clear it.
     */
    private boolean released = false;
    private static final int MSG_PROGRESS = 1;
    /**
     * Package-visible so a progress handler in this package can read and update it.
     */
    int lastPosition = 0;
    private Handler progressHandler = new SingleVideoProgressHandler(this);

    public SingleVideoBasePlayManager(Context context) {
        this.context = context;
    }

    @Override
    public synchronized void setPlayerView(PlayerHost host) {
        super.setPlayerView(host);
        viewHolder = new PlayerViewLayout(context);
        viewHolder.bindHost(host);

        // The engine is created only here, so every engine-dependent call needs setPlayerView
        // first.
        initEngine();
    }

    /**
     * 设置远程投放工具
     *
     * @param castManager
     */
    protected void setCastManager(PlayerControlContract castManager) {
        this.castManager = castManager;
        // The cast manager reports user actions back through the same listener interface the
        // control views use.
        this.castManager.setListener(this);
    }

    /**
     * 检测远程设备
     */
    protected void checkRemoteDevices() {
        // A null list and an empty list both hide remote control; only a non-empty device list
        // shows it.
        if (InMiApplication.remoteDevices != null) {
            if (InMiApplication.remoteDevices.size() > 0) {
                this.setRemoteAvailable(true);
            } else {
                this.setRemoteAvailable(false);
            }
        } else {
            this.setRemoteAvailable(false);
        }
    }

    public ViewGroup getOuterContainer() {
        return viewHolder.getVideoView();
    }

    public ViewGroup getInnerContainer() {
        return viewHolder.getUiParentView();
    }

    public ViewGroup getControlContainer() {
        return viewHolder.getRootView();
    }

    @Override
    public View getView() {
        return getControlContainer();
    }

    @Override
    public void setPlaybackListener(PlaybackListener listener) {
        this.uiCallback = listener;
    }

    @Override
    public void play() {
        // Does nothing until both setMedia and setPlayerView have run.
        if (media == null || engine == null) {
            return;
        }
        engine.play();
    }

    @Override
    public void setMedia(IMedia media) {
        if (released) {
            return;
        }
        // Clears any earlier error code before validation, so each failure below replaces it with
        // code 1.
        resetNetworkState();
        this.media = media;
        if (this.media == null) {
            PlayLog.error("没有可以播放的视频！");
            // 通知播放失败
            onPlayFailed();
            return;
        } else {
            currentVideo = this.media.getVideo();
            if (currentVideo == null) {
                onPlayFailed();
                return;
            }
        }

        seriesList = this.media.getVideoSeries();

        if (seriesList == null || seriesList.size() <= 0) {
            onPlayFailed();
            return;
        }
        seriesIndex = this.media.getPlaySeriesIndex();
        PlayLog.error("playMedia播放的分集的index:" + seriesIndex);
        // Example: with 3 series, indices 0 to 2 start playback, while -1 or 3 fall through to
        // onPlayFailed.
        if (seriesIndex >= 0 && seriesIndex < seriesList.size()) {
            currentSeries = seriesList.get(seriesIndex);
            if (currentSeries == null) {
                onPlayFailed();
                return;
            }

            // 更新UI
            if (uiCallback != null) {
                uiCallback.onSeriesChanged(currentSeries);
            }
            PlayLog.error("当前播放的视频分集信息：" + currentSeries);
            setVideoSeries(currentSeries);
            engine.stop();

            // source is cleared before every playVideo call in this class.
            currentSeries.source = null;
            // For vtype "3" the saved point is zeroed so playback starts from the beginning; other
            // types keep the point stored by onProgress.
            if ("3".equals(currentVideo.vtype)) {
                currentSeries.point = 0;
            }
            engine.playVideo(currentSeries, currentVideo);

            // Cancels leftover progress messages; a new loop begins only when the engine reports
            // state 3.
            cancelProgressUpdate();
            return;
        } else {
            // 通知播放失败
            onPlayFailed();
            return;
        }
    }

    private void initEngine() {
        PlayLog.error("初始化播放引擎！");
        // Always creates a VOD presenter; registering this manager as its callback routes state,
        // progress and error reports back here.
        engine = PresenterFactory.createPresenter(VideoTypeEnum.vod);

        engine.attach(host);
        engine.setCallback(this);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
        // 终止当前的刷新message
        cancelProgressUpdate();
        if (engine != null) {
            engine.pause();
        }
    }

    @Override
    public void onPause() {
        if (engine != null) {
            engine.play();
        }
    }

    @Override
    public void onRestart() {
        if (engine != null) {
            engine.pause();
            cancelProgressUpdate();
        }
    }

    @Override
    public void release() {
        // Set first so the released checks ignore callbacks that arrive during shutdown.
        released = true;
        if (engine != null) {
            engine.stop();
        }

        // viewHolder exists only after setPlayerView, so release expects setPlayerView to have
        // run.
        viewHolder.release();
        // Each receiver is unregistered only if registerNetworkReceiver created it.
        if (connectionReceiver != null) {
            getContext().unregisterReceiver(connectionReceiver);
        }

        if (remoteDeviceReceiver != null) {
            getContext().unregisterReceiver(remoteDeviceReceiver);
        }
    }

    @Override
    public void registerNetworkReceiver() {
        // Clearing released lets a manager be reused after release.
        released = false;
        // 添加网络状态的监听器
        connectionReceiver = new ConnectionChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Connectivity broadcasts drive onNetworkRestored and onNetworkError through
        // ConnectionChangeReceiver.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getContext().registerReceiver(connectionReceiver, intentFilter);

        // 添加远程设备的监听器
        remoteDeviceReceiver = new RemoteDeviceChangeReceiver();
        IntentFilter remoteDeviceFilter = new IntentFilter();
        // Each broadcast of this custom action makes RemoteDeviceChangeReceiver reread the shared
        // device list.
        remoteDeviceFilter.addAction("remoteDeviceFound");
        getContext().registerReceiver(remoteDeviceReceiver, remoteDeviceFilter);
    }

    @Override
    public void onHide() {
        released = false;
        if (engine != null) {
            engine.play();
        }
    }

    @Override
    public void onShow() {
        released = false;
        if (engine != null) {
            engine.play();
        }
    }

    @Override
    public void setPlayerView(VideoPlayer player) {

    }

    @Override
    public void onSourceSelected(PlayerSourceBean sourceSelected) {
        if (engine != null) {
            engine.setSource(sourceSelected);
        }
    }

    /**
     * 分集选择
     *
     * @param seriesSelected
     */
    @Override
    public void onSeriesSelected(VideoSeriesBean seriesSelected) {
        PlayLog.error("播放分集：" + seriesSelected);

        // indexOf compares with equals; a series not in the list leaves seriesIndex unchanged, so
        // next/previous still step from the old position.
        if (seriesList != null && seriesList.size() > 0) {
            int index = seriesList.indexOf(seriesSelected);
            if (index >= 0) {
                seriesIndex = index;
            }
        }

        if (engine == null) {
            return;
        }
        // 更新UI
        if (uiCallback != null) {
            uiCallback.onSeriesChanged(seriesSelected);
        }

        seriesSelected.source = null;
        // Pending progress messages are cancelled and the old stream stopped before the chosen
        // series starts.
        cancelProgressUpdate();
        engine.stop();
        engine.playVideo(seriesSelected, currentVideo);
    }

    @Override
    public void onDefinitionSelected(PlayerDefinitionBean selectedDefinition) {
        if (engine != null) {
            cancelProgressUpdate();
            engine.setDefinition(selectedDefinition);
        }
    }

    @Override
    public void onDefinitionSelected(int playState) {
        this.playerState = playState;
        // 通知界面，播放状态
        PlayLog.error("播放器返回的状态：" + playState);
        if (uiCallback != null) {
            // Every state, not only 3, is forwarded to uiCallback.onError; only 3 also starts
            // progress updates.
            uiCallback.onError(playState);
        }
        switch (playState) {
            case 3:
                onPlaybackStarted();
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgress(int position, int duration) {
        // A position of 0 or less is not saved, so a 0/0 reset sent by a subclass keeps the stored
        // resume point.
        if (currentSeries == null || position <= 0) {
            return;
        }
        // 保存当前进度
        currentSeries.point = position;
    }

    @Override
    public void setPlaybackAdvancing(boolean advancing) {

    }

    /**
     * 进度刷新
     */
    public void onPlaybackStarted() {
        // Started playback clears any error code back to 0 before progress updates resume.
        resetNetworkState();

        scheduleProgressUpdate();
    }

    @Override
    public void onPlayToggle() {
        if (engine == null) {
            return;
        }
        // Each toggle also reports the new state through onDefinitionSelected. Reporting 3 starts
        // the progress loop. It reads the state the engine last reported, so a tap while playing pauses.
        if (playerState == 3) {
            playState = 4;
            onDefinitionSelected(playState);
            engine.pause();
        } else {
            playState = 3;
            onDefinitionSelected(playState);
            engine.play();
        }
    }

    @Override
    public void onToggleFullscreen() {
        if (uiCallback != null) {
            uiCallback.onToggleFullscreen();
        }
    }

    /**
     * 供进度Handler调用，安排发送播放进度的message
     */
    static void scheduleProgress(SingleVideoBasePlayManager manager) {
        // Static entry point for a handler in this package, since scheduleProgressUpdate is
        // private.
        manager.scheduleProgressUpdate();
    }

    /**
     * 安排发送播放进度的message
     */
    private void scheduleProgressUpdate() {
        Message msg = progressHandler.obtainMessage();
        msg.what = MSG_PROGRESS;
        // Each call adds one message due 1000 ms later and removes none, so callers that may
        // already have one pending cancel first.
        progressHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * 终止播放进度的message
     */
    private void cancelProgressUpdate() {
        // Removes every pending MSG_PROGRESS, stopping the loop until something schedules it
        // again.
        progressHandler.removeMessages(MSG_PROGRESS);
    }

    @Override
    public void onSeekTo(int progress) {
        // Cancelling, seeking and then rescheduling leaves a single pending progress message from
        // this method.
        cancelProgressUpdate();
        if (engine != null) {
            engine.seekTo(progress);
        }
        scheduleProgressUpdate();
    }

    /**
     * 设置媒体参数
     *
     * @param media
     */
    public void onMediaSet(IMedia media) {

    }

    /**
     * 播放下一集
     */
    private void playNextSeries() {
        if (released) {
            return;
        }
        // Example: with 5 series, seriesIndex 3 moves to 4, while at 4 the list is done and
        // onPlaylistEnd sets state 5. A null entry or a missing engine recurses, stepping on until
        // one plays or the list ends.
        if (seriesIndex + 1 < seriesList.size()) {
            seriesIndex++;
            media.setPlaySeriesIndex(seriesIndex);
            VideoSeriesBean bean = seriesList.get(seriesIndex);
            if (bean == null) {
                playNextSeries();
                return;
            }
            if (engine == null) {
                playNextSeries();
                return;
            }

            PlayLog.error("播放下一个分集信息：" + bean);

            // 更新UI
            if (uiCallback != null) {
                uiCallback.onSeriesChanged(bean);
            }

            setVideoSeries(bean);

            // Runs after setVideoSeries so subclasses refresh their view with the updated play
            // index.
            onMediaSet(media);

            bean.source = null;
            engine.stop();
            engine.playVideo(bean, currentVideo);
        } else {
            onPlaylistEnd();
        }
    }

    /**
     * 播放上一集
     */
    private void playPreviousSeries() {
        if (released) {
            return;
        }
        PlayLog.error("当前播放的分集的index:" + seriesIndex);
        // For an in-range index the first test always holds, so this reduces to seriesIndex >= 1;
        // at 0 a toast appears only when there is more than one series.
        if (seriesIndex - 1 < seriesList.size() && (seriesIndex - 1) >= 0) {
            seriesIndex--;
            media.setPlaySeriesIndex(seriesIndex);
            VideoSeriesBean bean = seriesList.get(seriesIndex);
            if (bean == null) {
                playPreviousSeries();
                return;
            }
            if (engine == null) {
                playPreviousSeries();
                return;
            }
            PlayLog.error("播放上一个分集信息：" + bean);
            // 更新UI
            if (uiCallback != null) {
                // Reports buffer progress 0 with the new index before the series change.
                uiCallback.onBufferProgress(0, seriesIndex);
            }
            if (uiCallback != null) {
                uiCallback.onSeriesChanged(bean);
            }
            setVideoSeries(bean);

            onMediaSet(media);

            bean.source = null;
            engine.stop();
            engine.playVideo(bean, currentVideo);
        } else {
            if (seriesList.size() > 1) {
                ToastUtils.show(context, "已经播放到第一集");
            }
        }
    }

    @Override
    public void onNextEpisode() {
        // 播放下一集
        playNextSeries();
    }

    /**
     * 播放上一集
     */
    @Override
    public void onPreviousEpisode() {
        // 播放上一集
        playPreviousSeries();
    }

    @Override
    public int getCurrentPosition() {

        int currentPosition = 0;
        if (engine != null) {
            // A positive reading is also saved into the series as its resume point, so polling the
            // position keeps point current.
            currentPosition = engine.getCurrentPosition();
            if (currentSeries != null && currentPosition > 0) {
                currentSeries.point = currentPosition;
            }
        }
        return currentPosition;
    }

    @Override
    public IMedia getMedia() {
        return media;
    }

    @Override
    public int getDuration() {
        if (engine != null) {
            return engine.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public void onVolumeChanged(int volume) {
        PlayLog.error("设置当前的音量：" + volume);
        // Uses engine without a null check, so setPlayerView must have run.
        engine.getController().setVolume(volume);
    }

    @Override
    public void setOrientation(int orientation) {
        if (viewHolder != null) {
            // The orientation value is passed through as the layout's scale type.
            viewHolder.setScaleType(orientation);
        }
    }

    @Override
    public void onBack() {
        if (uiCallback != null) {
            uiCallback.onBack();
        }
        return;
    }

    @Override
    public void onUrlsResolved(List<UrlResolverResult> resultList) {
        return;
    }

    @Override
    public void onSourcesLoaded(List<PlayerSourceBean> sources) {
        return;
    }

    @Override
    public void onSourceSelected2(PlayerSourceBean sourceSelected) {
        if (sourceSelected == null) {
            return;
        }

        if (uiCallback != null) {
            uiCallback.onSourceChanged(sourceSelected);
        }
    }

    @Override
    public void onDefinitionsLoaded(List<PlayerDefinitionBean> definitionList,
                                    String defName) {
        // Stops progress messages while the definition list changes; subclasses extend this to
        // fill their views.
        cancelProgressUpdate();
        return;
    }

    @Override
    public void onSourceChanged() {
        return;
    }

    @Override
    public void setVideoSeries(VideoSeriesBean series) {
        return;
    }

    @Override
    public void onPlaybackError(int error) {
        if (released) {
            return;
        }
        // Lets subclass overrides of setPlaybackAdvancing reset their views before the code is handled.
        setPlaybackAdvancing(false);
        cancelProgressUpdate();
        // Codes 0, 1, 2 and 4 become a failure (networkState 1) and 6 a playback error (4); any
        // other code only stops progress and advancing.
        switch (error) {

            case 0:
                onPlayFailed();
                break;
            case 1:
                onPlayFailed();
                break;
            case 2:
                onPlayFailed();
                break;
            case 4:
                onPlayFailed();
                break;
            case 6:
                onPlayError();
                break;

            default:
                break;
        }
    }

    protected void onStateChanged(int newState) {
        return;
    }

    /**
     * Every networkState change goes through onStateChanged, the one hook subclasses use to show
     * the state.
     */
    protected void resetNetworkState() {
        networkState = 0;
        onStateChanged(networkState);
    }

    protected void onNetworkError() {
        PlayLog.error("网络状态错误。。。");
        networkState = 3;
        onStateChanged(networkState);
        if (engine != null) {
            engine.pause();
        }
    }

    protected void onNetworkRestored() {
        PlayLog.error("网络状态正常。。。");
        networkState = 2;
        onStateChanged(networkState);

        // Resumes only when the last reported state was paused (4); a stream that was playing or
        // never started is left alone.
        if (engine != null && playerState == 4) {
            engine.play();
        }
    }

    /**
     * Reached from playNextSeries when no later series exists.
     */
    protected void onPlaylistEnd() {
        networkState = 5;
        onStateChanged(networkState);
    }

    protected void onPlayError() {
        networkState = 4;
        onStateChanged(networkState);
    }

    protected void onPlayFailed() {
        networkState = 1;
        onStateChanged(networkState);
    }

    /**
     * 网络状态监听器
     *
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager
                    .getActiveNetworkInfo();
            // With an available active network it rechecks remote devices and then restores
            // playback; without one it hides remote control and pauses through onNetworkError.
            if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                checkRemoteDevices();
                onNetworkRestored();
            } else {
                setRemoteAvailable(false);
                onNetworkError();
            }
        }
    }

    /**
     * 远端设备状态监听器
     *
     */
    public class RemoteDeviceChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            // The intent carries nothing used here; the shared device list is read instead.
            List<DeviceModel> deviceList = InMiApplication.remoteDevices;

            if (deviceList != null && deviceList.size() > 0) {
                setRemoteAvailable(true);
            } else {
                setRemoteAvailable(false);
            }
        }
    }

    public int getSeriesIndex() {
        return seriesIndex;
    }

    /**
     * 设置遥控可用状态
     *
     * @param b
     */
    public void setRemoteAvailable(boolean b) {

    }

    @Override
    public void onDurationChanged(int duration) {
        return;
    }

    @Override
    public void showLoading() {
        // Cancels progress and then advances to the next series, ending in onPlaylistEnd after the
        // last one.
        cancelProgressUpdate();
        playNextSeries();
    }

    @Override
    public void setVideo(VideoBean video) {
        return;
    }

    @Override
    public void onVideoSelected(VideoBean videoSelected) {
        return;
    }

    @Override
    public void onBufferingUpdate(int percent, int duration) {
        if (viewHolder != null) {
            viewHolder.setVideoSize(percent, duration);
        }
    }

    @Override
    public void onOpenWebPage() {
        if (uiCallback != null) {
            uiCallback.onOpenWebPage();
        }
    }

    @Override
    public void onRemoteControl() {
        if (uiCallback != null) {
            uiCallback.onRemoteControl();
        }
    }


}
