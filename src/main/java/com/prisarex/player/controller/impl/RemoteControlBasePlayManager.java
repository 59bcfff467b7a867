/*
 * Drives playback on a remote device through a PlaybackController engine that bindHost builds, and
 * relays most engine reports to every registered PlayerStateListener. setMedia checks the media,
 * device, video, series list and index in turn, records the chosen series, and then either asks
 * the engine to connect the device or plays at once. When a connection is needed, playback starts
 * later from onDeviceLinkChanged. Series stepping keeps seriesIndex and the media's own index in
 * step. A stopped flag gates setMedia, stepping and error handling, and a connectivity receiver
 * pauses or resumes the engine while storing a code in networkState, which each state setter hands
 * to the onStateChanged hook.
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

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.bean.Loadable;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.protocol.constant.Definition;
import cn.prisarex.protocol.constant.ScaleMode;
import cn.prisarex.protocol.model.DeviceModel;

import com.prisarex.player.base.BaseController;
import com.prisarex.player.base.PlayerHost;
import com.prisarex.player.controller.PlaybackListener;
import com.prisarex.player.controller.PlayerControl;
import com.prisarex.player.controller.PlayerStateListener;
import com.prisarex.player.controller.VideoPlayer;
import com.prisarex.player.controls.PlayerControlContract;
import com.prisarex.player.presenter.DeviceCallback;
import com.prisarex.player.lua.PlaybackController;
import com.prisarex.player.model.IMedia;
import com.prisarex.player.model.PlayerDefinitionBean;
import com.prisarex.player.model.PlayerSourceBean;
import com.prisarex.player.model.UrlResolverResult;
import com.prisarex.player.toast.PlayLog;
import org.common.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RemoteControlBasePlayManager extends BaseController implements PlayerControl, DeviceCallback ,PlayerControlContract.PlayerControlListener
{
	public static final String TAG = RemoteControlBasePlayManager.class
			.getSimpleName();
	/**
	 * The what code of the delayed message that scheduleProgressUpdate posts and
	 * cancelProgressUpdate removes.
	 */
	private static final int MSG_PROGRESS = 1;
	/**
	 * Every relay method walks this list with for-each, so adding or removing a listener from
	 * inside a callback makes that loop throw ConcurrentModificationException.
	 */
	protected List<PlayerStateListener> listeners = new ArrayList();

	private ConnectionChangeReceiver connectionReceiver;

	private DeviceModel remoteDevice;
	protected PlaybackController playEngine;
	protected IMedia media;
	/**
	 * Alternates between 3 and 4 in onPlayToggle. Because it starts at 0, the first toggle goes to
	 * 3 and plays.
	 */
	private int pauseState = 0;
	protected List<VideoSeriesBean> seriesList;
	protected VideoSeriesBean currentSeries;
	protected VideoBean video;
	protected int seriesIndex;
	/**
	 * Holds 0 to 5 as set by resetState and the network and state setters below. Each of them
	 * passes the new value to onStateChanged.
	 */
	protected int networkState = 0;
	/**
	 * The last state passed to onDefinitionSelected(int). onNetworkRestored resumes playback only
	 * when this is 4.
	 */
	protected int playerState = 0;
	protected List<PlayerDefinitionBean> definitions;
	protected Context context;
	/**
	 * Posts MSG_PROGRESS one second after onPlaybackFinished. setMedia, series selection, seeking,
	 * errors, onResume, onRestart and onReset remove any queued copy.
	 */
	private Handler progressHandler = new RemoteControlProgressHandler(this);

	/** 停止 **/
	private boolean stopped = false;
	int lastPosition = 0;
	private PlayerControlContract urlResolver;

	public RemoteControlBasePlayManager(Context context) {
		this.context = context;
	}

	/**
	 * Each bind builds a fresh engine attached to the new host. connectRemoteDevice,
	 * setBarrageOpen, onVolumeChanged and onDeviceLinkChanged use the engine without a null check,
	 * so they need this to have run.
	 */
	@Override
	public synchronized void bindHost(PlayerHost host) {
		super.bindHost(host);
		initPlayEngine();
	}

	/**
	 * Registers this object as the resolver's listener, so its PlayerControlListener callbacks
	 * arrive here.
	 */
	protected void bindUrlResolver(PlayerControlContract urlResolver) {
		this.urlResolver = urlResolver;
		this.urlResolver.setListener(this);
	}

	@Override
	public View getView() {
		return null;
	}

	public void addListener(PlayerStateListener listener) {
		this.listeners.add(listener);
	}

	public void removeListener(PlayerStateListener listener) {
		this.listeners.remove(listener);
	}

	/**
	 * Does nothing until setMedia has stored a non-null media and bindHost has built the engine.
	 */
	@Override
	public void play() {
		if ((this.media != null) && (this.playEngine != null)) {
			this.playEngine.play();
		}
	}

	public void stopPlayback() {
		if (this.playEngine != null)
			this.playEngine.stop();
	}

	public IMedia getPlayingMedia() {
		return this.media;
	}

	/**
	 * Ignored while stopped is set. Otherwise it first resets networkState to 0, and the first
	 * failed check calls setStateError and ends the call. For example, a list of three series with
	 * getPlaySeriesIndex returning 3 fails the range check, because valid indices are 0 to 2.
	 */
	@Override
	public void setMedia(IMedia media) {
		PlayLog.error("########开始播放视频。。。。。");
		if (!this.stopped) {
			resetState();
			this.media = media;
			if (this.media == null) {
				PlayLog.error("没有可以播放的视频！");
				setStateError();
			}else
			{
				this.remoteDevice = this.media.getRemoteDevice();
				if (this.remoteDevice == null) {
					PlayLog.error("当前的设备为空！");
					setStateError();
				}else
				{
					this.video = this.media.getVideo();
					if (this.video == null) {
						PlayLog.error("视频信息为空！");
						setStateError();
					}
					else {
						this.seriesList = this.media.getVideoSeries();
						if ((this.seriesList == null)
								|| (this.seriesList.size() <= 0)) {
							PlayLog.error("分集列表为空！");
							setStateError();
						} else {
							this.seriesIndex = this.media.getPlaySeriesIndex();
							PlayLog.error("playMedia播放的分集的index:" + this.seriesIndex);
							if ((this.seriesIndex < 0)
									|| (this.seriesIndex >= this.seriesList.size())) {
								PlayLog.error("1.要播放的分集错误");
								setStateError();
							} else {
								this.currentSeries = ((VideoSeriesBean) this.seriesList.get(this.seriesIndex));
								if (this.currentSeries == null) {
									PlayLog.error("2.要播放的分集错误");
									setStateError();
								}
								else {
									// Listeners learn the series before the engine is asked to
									// connect or play.
									if (this.listeners.size() > 0) {
										for (PlayerStateListener listener : this.listeners) {
											listener.onSeriesLoaded(this.currentSeries);
										}
									}
									PlayLog.error("当前播放的视频分集信息："+this.currentSeries);
									setVideoSeries(this.currentSeries);
									// Drops any progress message that onPlaybackFinished queued
									// for the previous series before the new one starts.
									cancelProgressUpdate();
									// In the connect branch, nothing plays here. The engine later
									// reports the link through onDeviceLinkChanged, which plays
									// currentSeries and video as stored above.
									if (this.remoteDevice.isNeedConnect())
										connectRemoteDevice();
									else
										this.playEngine.playVideo(this.currentSeries, this.video);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * setCallback(this) sends the engine's reports to the DeviceCallback methods of this class.
	 */
	private void initPlayEngine() {
		PlayLog.error("初始化播放引擎！");
		this.playEngine = new PlaybackController();
		this.playEngine.attach(this.host);
		this.playEngine.setCallback(this);
	}

	@Override
	public void onStart() {
	}

	/**
	 * Only pauses. onResume and onRestart only cancel the progress message, and playback restarts
	 * through onForeground or onResumed.
	 */
	@Override
	public void onStop() {
		if (this.playEngine != null)
			this.playEngine.pause();
	}

	/**
	 * Setting stopped makes setMedia, series stepping and onPlaybackError do nothing until
	 * registerNetworkReceiver, onForeground or onResumed clears it.
	 */
	@Override
	public void release() {
		this.stopped = true;
		if (this.playEngine != null) {
			this.playEngine.disconnect();
		}
		// Only registerNetworkReceiver creates the receiver, so without that call there is nothing
		// to unregister.
		if (this.connectionReceiver != null)
			getContext().unregisterReceiver(this.connectionReceiver);
	}

	@Override
	public void onResume() {
		cancelProgressUpdate();
	}

	@Override
	public void onPause() {
		if (this.playEngine != null)
			this.playEngine.pause();
	}

	@Override
	public void onRestart() {
		cancelProgressUpdate();
	}

	/**
	 * Clears stopped and creates a new receiver each call. release unregisters only the receiver
	 * held in the field at that time.
	 */
	@Override
	public void registerNetworkReceiver() {
		this.stopped = false;
		this.connectionReceiver = new ConnectionChangeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		getContext().registerReceiver(this.connectionReceiver, filter);
	}

	@Override
	public void onForeground() {
		this.stopped = false;
		if (this.playEngine != null)
			this.playEngine.play();
	}

	@Override
	public void onResumed() {
		this.stopped = false;
		if (this.playEngine != null){
			this.playEngine.play();
		}
	}

	@Override
	public void setPlayerView(VideoPlayer player) {
	}

	@Override
	public void onSourceSelected(PlayerSourceBean source) {
		if (this.playEngine != null)
			this.playEngine.setSource(source);
	}

	public void setRemoteCommand(ScaleMode scaleMode) {
		if (this.playEngine != null)
			this.playEngine.setAspect(scaleMode);
	}

	/**
	 * indexOf matches with equals. A series that is not in the list still plays, but seriesIndex
	 * keeps its old value. Unlike the stepping methods, this ignores stopped and does not update
	 * the media's index or call setVideoSeries.
	 */
	@Override
	public void onSeriesSelected(VideoSeriesBean series) {
		PlayLog.error("播放分集："+series);
		if ((this.seriesList != null) && (this.seriesList.size() > 0)) {
			int index = this.seriesList.indexOf(series);
			if (index >= 0)
				this.seriesIndex = index;
		}
		if (this.playEngine != null) {
			if (this.listeners.size() > 0) {
				for (PlayerStateListener listener : this.listeners) {
					listener.onSeriesLoaded(series);
				}
			}
			// The same clearing of source happens before playVideo in both stepping methods.
			series.source = null;
			cancelProgressUpdate();
			this.playEngine.playVideo(series, this.video);
		}
	}

	@Override
	public void onDefinitionSelected(PlayerDefinitionBean definition) {
		if (this.playEngine != null)
			this.playEngine.setDefinition(definition);
	}

	/**
	 * The int overload takes a player state rather than a definition. It stores the state, relays
	 * it, and runs onPlaybackFinished on 3. onPlayToggle also sends its 3 and 4 through here, so
	 * toggling into play runs onPlaybackFinished as well.
	 */
	@Override
	public void onDefinitionSelected(int state) {
		this.playerState = state;
		PlayLog.error("播放器返回的状态："+state);
		if (this.listeners.size() > 0) {
			for (PlayerStateListener listener : this.listeners) {
				listener.onDefinitionSelected(state);
			}
			
		}
		switch (state) {
		case 3:
			onPlaybackFinished();
			break;
		}
	}

	/**
	 * Only positive positions are kept, so a report of 0 does not overwrite the saved point of the
	 * series.
	 */
	@Override
	public void onProgress(int curr, int duration) {
		if ((this.currentSeries != null) && (curr > 0))
			this.currentSeries.point = curr;
	}

	@Override
	public void setPlaybackAdvancing(boolean advancing) {
	}

	/**
	 * Sets networkState back to 0 and queues MSG_PROGRESS for one second later.
	 */
	public void onPlaybackFinished() {
		resetState();
		scheduleProgressUpdate();
	}

	/**
	 * With no engine, neither pauseState nor any listener changes. Otherwise the calls run 0→3
	 * (play), 3→4 (pause), 4→3 (play), and so on.
	 */
	@Override
	public void onPlayToggle() {
		if (this.playEngine != null) {
			if (this.pauseState == 3) {
				this.pauseState = 4;
				onDefinitionSelected(pauseState);
				this.playEngine.pause();
			} else {
				this.pauseState = 3;
				onDefinitionSelected(pauseState);
				this.playEngine.play();
			}
		}
	}

	@Override
	public void onToggleFullscreen() {

	}

	final void scheduleProgressUpdate() {
		Message msg = this.progressHandler.obtainMessage();
		msg.what = MSG_PROGRESS;
		this.progressHandler.sendMessageDelayed(msg, 1000L);
	}

	private void cancelProgressUpdate() {
		this.progressHandler.removeMessages(MSG_PROGRESS);
	}

	@Override
	public void onSeekTo(int msec) {
		cancelProgressUpdate();
		if (this.playEngine != null)
			this.playEngine.seekTo(msec);
	}

	public void onMediaChanged(IMedia media) {

	}

	/**
	 * Assumes seriesList is set, which means setMedia got past its list check. With five series at
	 * index 4, 4+1 is not below 5, so setStateCompleted runs. A null entry, or a missing engine,
	 * advances again through recursion until a playable entry or the end is reached.
	 */
	public void playNextSeries() {
		if (!this.stopped) {
			if (this.seriesIndex + 1 < this.seriesList.size()) {
				this.seriesIndex += 1;
				this.media.setPlaySeriesIndex(this.seriesIndex);
				VideoSeriesBean series = (VideoSeriesBean) this.seriesList.get(this.seriesIndex);
				if ((series != null) && (this.playEngine != null)) {
					PlayLog.error("播放下一个分集信息："+series);
					if (this.listeners.size() > 0) {
						for (PlayerStateListener listener : this.listeners) {
							listener.onSeriesLoaded(series);
						}
					}
					setVideoSeries(series);
					onMediaChanged(this.media);
					series.source = null;
					this.playEngine.playVideo(series, this.video);
				} else {
					playNextSeries();
				}
			} else {
				setStateCompleted();
			}
		}
	}

	/**
	 * The first test holds for any index already in range, so the effective condition is
	 * seriesIndex >= 1. At index 0 the call only shows a toast, and only when the list holds more
	 * than one series. Unlike playNextSeries, listeners also get onProgressUpdated(0, seriesIndex)
	 * here.
	 */
	public void playPreviousSeries() {
		if (!this.stopped) {
			PlayLog.error("当前播放的分集的index:"+this.seriesIndex);
			if ((this.seriesIndex - 1 < this.seriesList.size())
					&& (this.seriesIndex - 1 >= 0)) {
				this.seriesIndex -= 1;
				this.media.setPlaySeriesIndex(this.seriesIndex);
				VideoSeriesBean series = (VideoSeriesBean) this.seriesList.get(this.seriesIndex);
				if ((series != null) && (this.playEngine != null)) {
					PlayLog.error("播放上一个分集信息："+series);
					if (this.listeners.size() > 0) {
						for (PlayerStateListener listener : this.listeners) {
							listener.onProgressUpdated(0, this.seriesIndex);
							listener.onSeriesLoaded(series);
						}
					}
					setVideoSeries(series);
					onMediaChanged(this.media);
					series.source = null;
					this.playEngine.playVideo(series, this.video);
				} else {
					playPreviousSeries();
				}
			} else if (this.seriesList.size() > 1) {
				ToastUtils.show(this.context, "已经播放到第一集");
			}
		}
	}

	@Override
	public void onPreviousEpisode() {
		playPreviousSeries();
	}

	/**
	 * As a side effect, stores a positive position into currentSeries.point, as onProgress does.
	 */
	@Override
	public int getCurrentPosition() {
		int currentPosition = 0;
		if (this.playEngine != null) {
			currentPosition = this.playEngine.getCurrentPosition();
			 if ( this.currentSeries != null)
				 if (currentPosition > 0) {
					 this.currentSeries.point = currentPosition;
				 }
			
		}
		return currentPosition;
	}

	@Override
	public IMedia getMedia() {
		return this.media;
	}

	@Override
	public int getDuration() {
		// Returns 0 when no engine has been built yet.
		return this.playEngine != null ? this.playEngine.getDuration() : 0;
	}

	@Override
	public void onVolumeChanged(int volume) {
		PlayLog.error("设置当前的音量："+volume);
		this.playEngine.setVolume(volume);
	}

	@Override
	public void setOrientation(int orientation) {
		
	}

	/**
	 * Back is relayed to listeners as onRetry.
	 */
	@Override
	public void onBack() {
		if (this.listeners.size()>0) {
			for (PlayerStateListener listener : this.listeners) {
				listener.onRetry();
			}
		}
	}

	@Override
	public void onUrlsResolved(List<UrlResolverResult> urls) {

	}

	@Override
	public void onSourcesLoaded(List<PlayerSourceBean> sources) {
		if (this.listeners.size()>0) {
			for (PlayerStateListener listener : this.listeners) {
				listener.onSourcesLoaded(sources);
			}
		}
	}

	@Override
	public void onSourceChanged(PlayerSourceBean source) {
		// A null source is not relayed.
		if ((source != null)&&(this.listeners.size()>0)) {
			for (PlayerStateListener listener : this.listeners) {
				listener.onSourceLoaded(source);
			}
		}
	}

	@Override
	public void onDefinitionsLoaded(List<PlayerDefinitionBean> definitions) {
		if (this.listeners.size()>0) {
			for (PlayerStateListener listener : this.listeners) {
				listener.onDefinitionsLoaded(definitions);
			}
		}
	}

	@Override
	public void onSourceChanged() {
	
	}

	@Override
	public void setVideoSeries(VideoSeriesBean series) {
		
	}

	/**
	 * Ignored after release. Codes 0, 1, 2 and 4 call setStateError and 6 calls setStateBlocked.
	 * Any other code, such as 3 or 5, only cancels the progress message.
	 */
	@Override
	public void onPlaybackError(int entryType) {
		if (this.stopped)
			return;
		setPlaybackAdvancing(false);
		cancelProgressUpdate();
		switch (entryType) {
		case 0:
			setStateError();
			break;
		case 1:
			setStateError();
			break;
		case 2:
			setStateError();
			break;
		case 4:
			setStateError();
			break;
		case 6:
			setStateBlocked();
			break;
		}
	}

	/**
	 * Empty hook called with the new networkState by resetState and by each state setter.
	 */
	protected void onStateChanged(int state) {

	}

	protected void resetState() {
		this.networkState = 0;
		onStateChanged(this.networkState);
	}

	protected void onNetworkError() {
		PlayLog.error("网络状态错误。。。");
		this.networkState = 3;
		onStateChanged(this.networkState);
		if (this.playEngine != null){
			this.playEngine.pause();
		}
	}

	/**
	 * Stores 2. Playback resumes only if the last state reported through onDefinitionSelected(int)
	 * was 4, which is the value onPlayToggle sends when pausing.
	 */
	protected void onNetworkRestored() {
		PlayLog.error("网络状态正常。。。");
		this.networkState =  2;
		onStateChanged(this.networkState);
		if ((this.playEngine != null) && (this.playerState==4))
			this.playEngine.play();
	}

	protected void setStateCompleted() {
		this.networkState = 5;
		onStateChanged(this.networkState);
	}

	protected void setStateBlocked() {
		this.networkState = 4;
		onStateChanged(this.networkState);
	}

	protected void setStateError() {
		this.networkState = 1;
		onStateChanged(this.networkState);
	}

	/**
	 * A reset moves on to the next series, or marks playback completed at the end of the list.
	 */
	@Override
	public void onReset() {
		cancelProgressUpdate();
		playNextSeries();
	}

	@Override
	public void setVideo(VideoBean video) {
		
	}

	@Override
	public void onVideoSelected(VideoBean video) {
		
	}

	@Override
	public void onBufferingUpdate(int curr, int duration) {
		
	}
	
	/**
	 * As an inner class it calls back into the enclosing manager. "connectivity" is the value of
	 * Context.CONNECTIVITY_SERVICE, and having no active network counts the same as an unavailable
	 * one.
	 */
	public class ConnectionChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService("connectivity");
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if ((networkInfo == null) || (!networkInfo.isAvailable()))
				RemoteControlBasePlayManager.this.onNetworkError();
			else
				RemoteControlBasePlayManager.this.onNetworkRestored();
		}
	}

	public int getSeriesIndex() {
		return this.seriesIndex;
	}

	@Override
	public void onRemotePlaying(int msg) {
		
	}

	@Override
	public void onOpenWebPage() {
		
	}

	@Override
	public void onRemoteControl() {
		
	}

	/**
	 * Calls the engine without a null check, so bindHost must have run first. The same holds for
	 * setBarrageOpen and onVolumeChanged.
	 */
	private void connectRemoteDevice() {
		this.playEngine.connectDevice(this.remoteDevice);
	}

	public void setBarrageOpen(boolean open) {
		this.playEngine.setBarrageOpen(open);
	}

	/**
	 * On connect, records the device name and IP as the application's current device and then
	 * plays the series stored by setMedia. A failed link is only logged, and networkState is not
	 * changed.
	 */
	@Override
	public void onDeviceLinkChanged(DeviceModel deviceModel,
			boolean connected) {
		if (connected) {
			Loadable.LoadDevice loadDevice = new Loadable.LoadDevice();
			loadDevice.setDeviceName(deviceModel.getDeviceName());
			loadDevice.setIp(deviceModel.getIp());
			InMiApplication.setCurrentDevice(loadDevice);

			PlayLog.error("设备链接成功。。。。");
			playEngine.playVideo(currentSeries, video);
		} else {
			PlayLog.error("链接失败。。。。");
		}
	}

	/**
	 * Passes position and speed on in the same argument order to onProgressUpdated.
	 */
	@Override
	public void onProgressChanged(int position, int speed) {
		if (this.listeners.size()>0) {
			for (PlayerStateListener listener : this.listeners) {
				listener.onProgressUpdated(position, speed);
			}
		}
	}

	/**
	 * Keeps the duration-then-position order when relaying to onPositionChanged.
	 */
	@Override
	public void onDurationChanged(int duration, int position) {
		if (this.listeners.size()>0) {
			for (PlayerStateListener listener : this.listeners) {
				listener.onPositionChanged(duration, position);
			}
		}
	}

	@Override
	public void onNextEpisode() {
		playNextSeries();
	}

	@Override
	public void setPlaybackListener(PlaybackListener playbackListener) {
		
	}

	/**
	 * The definition is relayed through the listeners' onUserInfo.
	 */
	@Override
	public void onQualityChanged(Definition definition) {
		if (this.listeners.size()>0) {
			for (PlayerStateListener listener : this.listeners) {
				listener.onUserInfo(definition);
			}
		}
		
	}

	/**
	 * The scale mode is relayed through the listeners' onVideoInfo.
	 */
	@Override
	public void onAspectChanged(ScaleMode scaleMode) {
		if (this.listeners.size()>0) {
			for (PlayerStateListener listener : this.listeners) {
				listener.onVideoInfo(scaleMode);
			}
		}
	}

	@Override
	public void onRemotePlayingChanged(int value) {
		if (this.listeners.size()>0) {
			for (PlayerStateListener listener : this.listeners) {
				listener.onPlayingChanged(value);
			}
		}
	}

	@Override
	public void onRemoteLoadingChanged(boolean loading) {
		if (this.listeners.size()>0) {
			for (PlayerStateListener listener : this.listeners) {
				listener.onLoadingChanged(loading);
			}
		}
		
	}

	@Override
	public void onRemoteBarrageChanged(int value) {
		if (this.listeners.size()>0) {
			for (PlayerStateListener listener : this.listeners) {
				listener.onBarrageChanged(value);
			}
		}
	}

	@Override
	public void onRemoteError(int errorCode) {
		if (this.listeners.size()>0) {
			for (PlayerStateListener listener : this.listeners) {
				listener.onErrorCode(errorCode);
			}
		}
	}

	/**
	 * An engine-reported series replaces currentSeries without touching the media's index. If the
	 * series is not in the list, seriesIndex becomes -1, and a following playNextSeries then
	 * checks 0 against the size and plays the first series.
	 */
	@Override
	public void onSeriesChanged(VideoSeriesBean series) {
		this.currentSeries = series;
		if ((this.seriesList != null) && (series != null))
			this.seriesIndex = this.seriesList.indexOf(this.currentSeries);
		if (this.listeners.size()>0) {
			for (PlayerStateListener listener : this.listeners) {
				listener.onSeriesLoaded(series);
			}
		}
	}
}
