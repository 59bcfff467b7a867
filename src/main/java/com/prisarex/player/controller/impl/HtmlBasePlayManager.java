/*
 * Drives a web-type playback presenter and the layout around it, turning control events from the
 * view contract into presenter calls and presenter reports into state changes. attach builds the
 * PlayerViewLayout and creates the presenter with this manager as its callback; setMedia then
 * plays the video's htmlUrl as a one-entry series. Reported state codes arrive in
 * onDefinitionSelected(int), which stores playState, forwards the code to the listener and, for 3,
 * schedules a progress message one second later. A connectivity receiver pauses the presenter on
 * network loss and resumes after restoration if the last state was 4, while networkState records
 * the last notify value and subclasses hear it through onNetworkStateChanged.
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
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;

import com.prisarex.player.base.BaseController;
import com.prisarex.player.base.PlayerHost;
import com.prisarex.player.controller.PlayerControl;
import com.prisarex.player.controller.PlaybackListener;
import com.prisarex.player.controller.VideoPlayer;
import com.prisarex.player.controls.PlayerControlContract;
import com.prisarex.player.controls.PlayerViewLayout;
import com.prisarex.player.model.IMedia;
import com.prisarex.player.model.PlayerDefinitionBean;
import com.prisarex.player.model.PlayerSourceBean;
import com.prisarex.player.model.UrlResolverResult;
import com.prisarex.player.model.VideoTypeEnum;
import com.prisarex.player.presenter.PlayerPresenter;
import com.prisarex.player.presenter.PlayerCallback;
import com.prisarex.player.lua.PresenterFactory;
import com.prisarex.player.toast.PlayLog;

import java.util.List;

public class HtmlBasePlayManager extends BaseController implements PlayerControl, PlayerCallback, PlayerControlContract.PlayerControlListener {
	public static final String TAG = HtmlBasePlayManager.class.getSimpleName();

	protected PlayerPresenter player;
	protected IMedia media;

	private PlayerControlContract viewManager;

	/**
	 * 播放器容器布局
	 */
	private PlayerViewLayout playerLayout;

	/**
	 * 标记user卸载了播放器
	 */
	private boolean stopped = false;

	/**
	 * 相关state
	 */
	private int playbackState = 0;
	/**
	 * Last value written by a notify method (0 idle, 1 no media, 2 restored, 3 network error, 4
	 * loading, 5 retrying); it is only written here and handed to onNetworkStateChanged.
	 */
	private int networkState;
	/**
	 * Last state code received by onDefinitionSelected(int); onPlayToggle and
	 * notifyNetworkRestored decide what to do from it.
	 */
	private int playState;

	/**
	 * Created in the constructor, so sending or removing MSG_PROGRESS works even before attach.
	 */
	private Handler handler;
	private static final int MSG_PROGRESS = 1;

	protected List<PlayerSourceBean> sources;
	protected List<PlayerDefinitionBean> definitions;
	protected PlaybackListener playbackListener;
	protected Context context;
	private VideoBean currentVideo;

	private ConnectionChangeReceiver connectionReceiver;
	/**
	 * Set on loss and cleared on restoration, so restoration is reported once per loss and a
	 * broadcast with the network already up does nothing.
	 */
	private boolean networkLost = false;

	int lastPosition = 0;

	public HtmlBasePlayManager(Context context) {
		super();

		this.context = context;
		handler = new ProgressHandler(this);
	}

	@Override
	public synchronized void attach(PlayerHost host) {
		// The layout and presenter exist only after attach. Container getters, setMedia and
		// onVolumeChanged use them unchecked.
		super.attach(host);
		playerLayout = new PlayerViewLayout(context);
		playerLayout.setHost(host);
		initPlayer();
	}

	/**
	 * 初始化界面
	 */
	protected void setViewManager(PlayerControlContract contract) {
		viewManager = contract;
		// Registers this manager with the contract so play toggle, seek, source, series and
		// definition events from the controls arrive here.
		viewManager.setListener(this);
	}

	public ViewGroup getVideoContainer() {
		return playerLayout.getVideoView();
	}

	public ViewGroup getControlContainer() {
		return playerLayout.getUiParentView();
	}

	public ViewGroup getRootContainer() {
		return playerLayout.getRootView();
	}

	@Override
	public View getView() {
		return getRootContainer();
	}

	@Override
	public void setPlaybackListener(PlaybackListener listener) {
		playbackListener = listener;
	}

	@Override
	public void play() {
		// Plays only after setMedia has stored media and attach has created the presenter.
		if (media != null && player != null) {
			player.play();
		}
	}

	@Override
	public void setMedia(IMedia media) {
		// 如果已经卸载了播放器，则不会再播放了
		if (stopped) {
			return;
		}
		this.media = media;
		if (this.media == null) {
			PlayLog.error("没有可以播放的视频！");
			// A null media moves networkState to 1 instead of starting playback.
			notifyNoMedia();
		} else {
			currentVideo = media.getVideo();
			// Only the html URL is used: it is wrapped in a new VideoSeriesBean whose only set
			// field is url, e.g. htmlUrl "a" gives series.url "a"; a missing video or empty URL
			// counts as no media.
			if (currentVideo != null && !TextUtils.isEmpty(currentVideo.htmlUrl)) {
				VideoSeriesBean series = new VideoSeriesBean();
				series.url = currentVideo.htmlUrl;
				player.playVideo(series, currentVideo);
			} else {
				notifyNoMedia();
			}
		}
	}

	private void initPlayer() {
		PlayLog.error("初始化播放引擎！");
		// The presenter is attached to the same host before the callback is set, so it reports
		// into this manager.
		player = PresenterFactory.createPresenter(VideoTypeEnum.web);
		player.attach(host);
		player.setCallback(this);

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void release() {
		// stopped is set first so any later setMedia is ignored; the receiver is nulled after
		// unregistering so a second release does not unregister it again.
		stopped = true;
		if (player != null) {
			player.stop();
		}
		if (connectionReceiver != null) {
			getHostContext().unregisterReceiver(connectionReceiver);
			connectionReceiver = null;
		}
	}

	@Override
	public void onResume() {
		if (player != null) {
			player.pause();
			cancelProgressMessage();
		}
	}

	@Override
	public void onPause() {
		if (player != null) {
			player.play();
		}
	}

	@Override
	public void onRestart() {
		if (player != null) {
			player.pause();
			cancelProgressMessage();
		}
	}

	@Override
	public void registerNetworkReceiver() {
		// Unregisters the previous receiver before creating a new one, so each manager keeps at
		// most one registered.
		if (connectionReceiver != null) {
			getHostContext().unregisterReceiver(connectionReceiver);
		}
		connectionReceiver = new ConnectionChangeReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		getHostContext().registerReceiver(connectionReceiver, intentFilter);
	}

	@Override
	public void onHide() {
		if (player != null) {
			player.play();
		}
	}

	@Override
	public void onShow() {
		if (player != null) {
			player.play();
		}
	}

	@Override
	public void setPlayerView(VideoPlayer playerView) {
	}

	@Override
	public void onSourceSelected(PlayerSourceBean source) {
		// 操作Player
		if (player != null) {
			player.setSource(source);
		}
	}

	@Override
	public void onSeriesSelected(VideoSeriesBean series) {
		// 操作Player
		PlayLog.error("播放分集：" + series);
		if (player != null) {
			player.playVideo(series, currentVideo); // 继续播放视频
		}
	}

	@Override
	public void onDefinitionSelected(PlayerDefinitionBean definition) {
		// 操作Player
		if (player != null) {
			player.setDefinition(definition);
		}
	}

	@Override
	public void onDefinitionSelected(int definition) {
		// Every reported code is stored and forwarded to the listener's onError; only 3 schedules
		// a progress message, other codes leave pending messages as they are.
		playState = definition;
		if (playbackListener != null) {
			playbackListener.onError(playState);
		}
		PlayLog.error("播放器返回的状态：" + definition);
		switch (definition) {
		// 正在播放，开始刷新进度
		case 3:
			scheduleProgress();

			break;

		default:
			break;
		}
	}

	@Override
	public void onProgress(int currentPosition, int duration) {
	}

	@Override
	public void setPlaybackAdvancing(boolean advancing) {
	}

	public void scheduleProgress() {
		sendProgressMessage();
	}

	/**
	 * 播放暂停切换（3 播放中，4 已暂停）
	 */
	@Override
	public void onPlayToggle() {
		if (player != null) {
			// Reads the state the player last reported (onDefinitionSelected), so a tap while playing pauses.
			if (playState == 3) {
				// The new state is routed through onDefinitionSelected before the presenter call,
				// so playState, the listener and progress scheduling update first: playState 3
				// becomes 4 and pauses, while 4 or 0 becomes 3, schedules progress and plays.
				playbackState = 4;
				onDefinitionSelected(playbackState);
				player.pause();
			} else {
				playbackState = 3;
				onDefinitionSelected(playbackState);
				player.play();
			}
		}
	}

	@Override
	public void onOpenWebPage() {
	}

	@Override
	public void onRemoteControl() {
	}

	@Override
	public void onToggleFullscreen() {
		if (playbackListener != null) {
			playbackListener.onToggleFullscreen();
		}

	}

	@Override
	public void onNextEpisode() {
	}

	@Override
	public void onPreviousEpisode() {
	}

	private void sendProgressMessage() {
		Message message = handler.obtainMessage();
		message.what = MSG_PROGRESS;
		// Each call queues exactly one MSG_PROGRESS message 1000 ms later; any repetition is up to
		// the handler.
		handler.sendMessageDelayed(message, 1000);
	}

	/**
	 * 取消掉回调
	 */
	private void cancelProgressMessage() {
		// Removes every pending MSG_PROGRESS message, not only the most recent one.
		handler.removeMessages(MSG_PROGRESS);
	}

	/**
	 * seek to next point
	 * @param position
	 */
	@Override
	public void onSeekTo(int position) {
		if (player != null) {
			player.seekTo(position);
		}
	}

	@Override
	public int getCurrentPosition() {
		// Returns 0 until attach has created the presenter; getDuration does the same.
		return player != null ? player.getCurrentPosition() : 0;
	}

	@Override
	public IMedia getMedia() {
		return media;
	}

	@Override
	public int getDuration() {
		return player != null ? player.getDuration() : 0;
	}

	@Override
	public void onVolumeChanged(int volume) {
		// Unlike the other presenter calls this one has no null check, so it needs attach to have
		// run.
		player.getController().setVolume(volume);
	}

	@Override
	public void setOrientation(int orientation) {
		if (playerLayout != null) {
			// The orientation value is passed through unchanged as the layout's scale type.
			playerLayout.setScaleType(orientation);
		}
	}

	@Override
	public void onBack() {
		if (playbackListener != null) {
			playbackListener.onBack();
		}
	}

	@Override
	public void onUrlsResolved(List<UrlResolverResult> urls) {
	}

	@Override
	public void onSourceSelected2(PlayerSourceBean source) {
	}

	@Override
	public void onDefinitionsLoaded(List<PlayerDefinitionBean> definitions, String url) {
	}

	@Override
	public void onSourceChanged() {
	}

	@Override
	public void setVideoSeries(VideoSeriesBean series) {
	}

	@Override
	public void onPlaybackError(int state) {
		setPlaybackAdvancing(false);
		// Progress updates stop on any error; codes 0, 1 and 2 each set the no-media state, and
		// any other code only stops progress.
		cancelProgressMessage();
		switch (state) {
		case 0:
			notifyNoMedia();
			break;
		case 1:
			notifyNoMedia();
			break;
		case 2:
			notifyNoMedia();
			break;

		default:
			break;
		}
	}

	@Override
	public void showLoading() {
		// Loading is shown as the retrying state 5, not through notifyLoading.
		notifyRetrying();
	}

	@Override
	public void setVideo(VideoBean videoBean) {
	}

	@Override
	public void onVideoSelected(VideoBean video) {
	}

	@Override
	public void onBufferingUpdate(int width, int height) {
		if (playerLayout != null) {
			// The width and height passed in become the layout's video size.
			playerLayout.setVideoSize(width, height);
		}
	}

	@Override
	public void onSourcesLoaded(List<PlayerSourceBean> sources) {

	}

	@Override
	public void onDurationChanged(int duration) {
	}

	/**************************************************
	 * 网络状态管理 *
	 *************************************************/

	/**
	 * 某网络状态改变  通知到子类实现
	 * @param state
	 */
	protected void onNetworkStateChanged(int state) {

	}

	/**
	 * 初始化状态
	 */
	protected void notifyIdle() {
		networkState = 0;
		onNetworkStateChanged(networkState);
	}

	/**
	 * 通知网络错误状态
	 */
	protected void notifyNetworkError() {
		PlayLog.error("网络状态错误。。。");
		networkState = 3;
		// The pause here leaves playState unchanged, so resuming in notifyNetworkRestored depends
		// on the presenter having reported state 4 since.
		onNetworkStateChanged(networkState);
		if (player != null) {
			player.pause();
		}
	}

	/**
	 * 正常网络，若之前处于暂停状态则继续播放
	 */
	protected void notifyNetworkRestored() {
		PlayLog.error("网络状态正常。。。");
		networkState = 2;
		onNetworkStateChanged(networkState);
		if (player != null) {
			// Resumes only when the last reported state is 4; any other state stays as it is.
			if (playState == 4) {
				player.play();
			}
		}
	}

	/**
	 * 加载中
	 */
	protected void notifyRetrying() {
		networkState = 5;
		onNetworkStateChanged(networkState);
	}

	protected void notifyLoading() {
		networkState = 4;
		onNetworkStateChanged(networkState);
	}

	/**
	 * 没有可播放的视频
	 */
	protected void notifyNoMedia() {
		networkState = 1;
		onNetworkStateChanged(networkState);
	}

	public class ConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A null active network is handled as a loss, the same as a network that is not
			// available.
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()) {
				// 网络畅通
				if (networkLost) {
					notifyNetworkRestored();
					networkLost = false;
				}
			} else {
				// 网络中断
				networkLost = true;
				notifyNetworkError();
			}
		}

	}

}
