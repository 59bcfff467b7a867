/*
 * Runs local playback of one video with four tab pages around it. It reads the "video" extra,
 * sizes and prepares the player, and builds the pages whose fragments a subclass supplies through
 * createFragments. It then starts the requests whose callbacks feed those pages. A loaded series
 * list picks an episode and hands a Media to the player, player events move the episode selector,
 * and the position is posted as history on pause, stop and destroy. Orientation changes switch
 * between a full-screen layout and the portrait layout. The remote-control path lists the
 * connector's devices in a dialog and, when a connection succeeds, hands the video to a
 * remote-control activity and finishes.
 */
package cn.prisarex.inmi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.adapter.DeviceAdapter;
import cn.prisarex.inmi.adapter.FragmentListPagerAdapter;
import cn.prisarex.inmi.bean.Loadable;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.inmi.bean.VideoStatusBean;
import cn.prisarex.inmi.dialog.DlnaDevicesDialog;
import cn.prisarex.inmi.dialog.NoticeDialog;
import cn.prisarex.inmi.fragment.AbstractFragment;
import cn.prisarex.inmi.fragment.ChatMessageFragment;
import cn.prisarex.inmi.fragment.RoomMembersFragment;
import cn.prisarex.inmi.fragment.VideoSeriesFragment;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.service.InMiService;
import cn.prisarex.inmi.util.FullScreenHelper;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.util.UiHelper;
import cn.prisarex.inmi.videobrowser.WebVideoActivity;
import cn.prisarex.inmi.widget.DetailRadioGroupIndicator;
import cn.prisarex.inmi.widget.RoomBottomBar;

import cn.prisarex.protocol.ProtocolManager;
import cn.prisarex.protocol.RemoteProxy;
import cn.prisarex.protocol.model.DeviceModel;

import com.taldelor.api.TaldelorMessage;
import com.prisarex.player.controller.PlaybackListener;
import com.prisarex.player.controller.impl.DanmakuPlayManager;
import com.prisarex.player.model.Media;
import com.prisarex.player.model.PlayerSourceBean;
import com.prisarex.player.toast.PlayLog;
import org.common.android.util.ToastUtils;
import com.prisarex.player.base.PlayerHost;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the tab fragments and the video loading. This class answers the player,
 * history and playback callbacks, and overrides the device flag callback that BasePlayerActivity
 * leaves empty.
 */
public abstract class BaseLocalPlayerActivity extends BasePlayerActivity
		implements VideoPlayCallback, ChatMessageFragment.HistoryListener, PlaybackListener {

	/**
	 * Display width read once in onCreate; the portrait player height is derived from it in
	 * initPlayer and exitFullscreen.
	 */
	private int screenWidth;
	private ScreenOffReceiver screenOffReceiver = null;
	private List<Fragment> fragments;
	private View tabContent;
	private View line1Layout;
	private View line2Layout;
	/**
	 * Snapshot of the connector's device list, taken again each time the remote-control dialog
	 * opens.
	 */
	private List<DeviceModel> devices;
	private ProtocolManager deviceManager;
	/**
	 * Obtained from ProtocolManager in onCreate. This activity adds itself as its remote event
	 * listener there and removes itself in onDestroy.
	 */
	RemoteProxy deviceConnector;
	DlnaDevicesDialog deviceDialog;
	DeviceAdapter deviceAdapter;
	/**
	 * Row marked as selected in the device dialog. onDeviceFlagUpdate writes its connect and load
	 * state, so it has to be set by selectDefaultDevice before a connection result comes in.
	 */
	Loadable.LoadDevice currentDevice;
	protected ApiClient dataService;
	protected VideoSeriesFragment episodeFragment;
	protected AbstractFragment detailFragment;
	protected ChatMessageFragment chatFragment;
	protected RoomMembersFragment onlineFragment;
	private ViewPager viewPager;
	FragmentListPagerAdapter pagerAdapter;
	private DetailRadioGroupIndicator tabIndicator;
	DanmakuPlayManager playerController;
	View messageView;
	private View playParent;
	RoomBottomBar bottomBar;
	/**
	 * Video from the launching intent. When it is null or its vid is empty, onCreate sets nothing
	 * up and most fields stay null.
	 */
	VideoBean video;
	/**
	 * Episode list from the last onVideoLoaded; playSeries clamps its index into this list.
	 */
	private List<VideoSeriesBean> seriesList;
	private VideoSeriesBean currentSeries;
	private PlayerSourceBean currentSource;
	VideoStatusBean videoStatus;
	boolean chromeVisible = true;
	/**
	 * Index last handed to the player. -1 means none yet, so the first playSeries call on a
	 * non-empty list always goes through, because clamped indexes are never negative.
	 */
	private int playIndex = -1;
	private PowerManager powerManager2 = null;
	/**
	 * Screen-dim lock held from onResume to onPause. It is not reference counted, so one release
	 * undoes any number of acquires.
	 */
	private PowerManager.WakeLock wakeLock2 = null;
	/**
	 * Used here only to route sign-in results in onActivityResult.
	 */
	private final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		video = getIntent().getParcelableExtra("video");
		// Without a vid nothing below runs, and the null checks in the lifecycle methods then skip
		// their work.
		if (video != null && !TextUtils.isEmpty(video.vid)) {
			screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			org.common.android.util.LogUtils.debug("播放视频的信息：" + video);
			dataService = InMiApplication.getApiClient();
			// For vtype "3" the stream URL is fetched separately, and urlCallback stores it on
			// video.url.
			if ("3".equals(video.vtype)) {
				loadVideoInfo(video.vid);
			}
			initEmpty();
			initVideoViews(video);
			initPlayer();
			powerManager2 = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock2 = powerManager2.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "lock");
			wakeLock2.setReferenceCounted(false);
			screenOffReceiver = new ScreenOffReceiver();
			// Registered only here. onDestroy unregisters only when the receiver exists, which
			// keeps the pair balanced when setup was skipped.
			registerScreenOffReceiver();

			loadVideoById(video.vid);
			queryVideoStatus(video.vid, video.vtype);

			deviceManager = ProtocolManager.getInstance(getApplicationContext());
			deviceConnector = deviceManager.getConfig();
			// Listening from here on lets the connector report back to onDeviceFlagUpdate.
			deviceConnector.addRemoteEventListener(this);
		}
	}

	/**
	 * Called from initTabs with a Bundle holding the video under "video". It must assign
	 * episodeFragment, detailFragment, chatFragment and onlineFragment, because all four are
	 * registered and paged right afterwards.
	 */
	public abstract void createFragments(Bundle args);

	/**
	 * The bottom bar also serves as the series panel; the cast assumes RoomBottomBar implements
	 * VideoSeriesListener.
	 */
	private void initVideoViews(VideoBean video) {
		tabContent = findViewById(android.R.id.tabcontent);
		line1Layout = findViewById(R.id.line1_layout);
		line2Layout = findViewById(R.id.line2_layout);
		bottomBar = (RoomBottomBar) findViewById(R.id.RoomBottomBar);
		bottomBar.setActivity(this);
		bottomBar.setOnTouchListener(touchListener);
		bottomBar.findViewById(R.id.send_message_edittext).setOnTouchListener(touchListener);
		bottomBar.findViewById(R.id.emotion_button).setOnTouchListener(touchListener);
		bottomBar.setOnClickListener(clickListener);
		bottomBar.bindVideo(video);
		setSeriesPanel((VideoSeriesListener) bottomBar);
		initTabs();
	}

	/**
	 * Set to true on every ACTION_DOWN. If it is still true at ACTION_UP while the send-message
	 * layout is visible, the soft keyboard is hidden.
	 */
	boolean untouched = true;
	/** When set, the next tab change skips the page's onPageChanged. */
	boolean autoPlay;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			untouched = true;
		}
		if (untouched && ev.getAction() == MotionEvent.ACTION_UP && bottomBar != null
				&& bottomBar.findViewById(R.id.send_message_layout).getVisibility() == View.VISIBLE) {
			UiHelper.hideSoftInput(getBaseContext(), getWindow().getDecorView());
			untouched = true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * The fragments list order (episodes, details, chat, online) must match the titles array.
	 * Setting the offscreen limit to the page count keeps all four fragments alive, so they keep
	 * receiving callbacks.
	 */
	private void initTabs() {
		tabIndicator = (DetailRadioGroupIndicator) findViewById(R.id.tabs);
		tabIndicator.setRadioGroupIndicatorCallback(new LocalPlayerTabListener(this));
		Bundle args = new Bundle();
		args.putParcelable("video", video);
		String[] titles = new String[] { "选集", "详情", "聊聊", "在线" };
		viewPager = (ViewPager) findViewById(R.id.ViewPager);
		pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), this);
		pagerAdapter.setTitles(titles);
		fragments = new ArrayList<Fragment>();
		createFragments(args);
		// The episode page hears the user's saved point through the status callback.
		setSeriesSelector(episodeFragment);
		// The detail, chat and online pages hear the loaded video through the detail callback.
		addListener(detailFragment);
		addListener(chatFragment);
		addListener(onlineFragment);

		fragments.add(episodeFragment);//选集
		
		fragments.add(detailFragment);//详情
		fragments.add(chatFragment);//聊聊
		fragments.add(onlineFragment);//在线
		
		pagerAdapter.setFragments(fragments);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
		int count = pagerAdapter.getCount();
		viewPager.setOffscreenPageLimit(count);
		viewPager.setCurrentItem(0);
		tabIndicator.setCheckedIndicatorPosition(1);
		// Text sent from the bottom bar goes to the chat page.
		bottomBar.setSendMessageContentListener(chatFragment);
	}

	/**
	 * Reads from the adapter at the pager's index, so the result follows the fragments list order.
	 */
	public Fragment getCurrentFragment() {
		return pagerAdapter.getItem(viewPager.getCurrentItem());
	}

	/**
	 * Sizes the player container and puts the player view, wrapped in a DanmakuPlayManager that
	 * reports to this activity, into PlayFrame. A tap on the frame calls headcontrolChrome.
	 */
	private void initPlayer() {
		playParent = findViewById(R.id.play_parent);
		ViewGroup.LayoutParams params2 = playParent.getLayoutParams();
		int width = screenWidth;
		// the player keeps a fixed aspect ratio to the screen width
		float height = screenWidth * 0.56296295F;
		// The height is truncated: a width of 720 gives 720 × 0.56296295 ≈ 405.33, so 405.
		params2.height = (int) height;
		params2.width = width;
		playParent.setLayoutParams(params2);
		FrameLayout frame = (FrameLayout) findViewById(R.id.PlayFrame);
		PlayerHost player = PlayerHost.create(this);
		playerController = new DanmakuPlayManager(this);
		playerController.setPlayerView(player);
		playerController.setPlaybackListener(this);
		frame.addView(playerController.getView());
		frame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playerController.headcontrolChrome();
			}
		});
		messageView = findViewById(R.id.MessageTextView);
		messageView.setOnClickListener(new LocalPlayerHideClickListener(this));
		// Called after the listener and view are attached, so preparation events reach this
		// activity.
		playerController.prepare();
	}

	/**
	 * Needs bottomBar, which exists only after initVideoViews.
	 */
	void updateVideoStatus(VideoStatusBean status) {
		bottomBar.updateStatus(status);
	}

	private void initEmpty() {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (playParent != null) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				enterFullscreen();
			} else {
				exitFullscreen();
			}
		}
		if (playerController != null) {
			playerController.setOrientation(newConfig.orientation);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (playerController != null) {
			playerController.resume();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (playParent != null
				&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			enterFullscreen();
		}
		if (wakeLock2 != null) {
			wakeLock2.acquire();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (playerController != null) {
			playerController.pause();
		}
		if (bottomBar != null) {
			bottomBar.hideInput();
		}
		savePlayHistory();
		if (wakeLock2 != null) {
			wakeLock2.release();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (playerController != null) {
			playerController.stop();
		}
		savePlayHistory();
	}

	@Override
	protected void onDestroy() {
		InMiApplication.isFullScreen = false;
		if (playerController != null) {
			playerController.release();
		}
		if (deviceConnector != null) {
			deviceConnector.removeRemoteEventListener(this);
		}
		savePlayHistory();
		reportEvent("playend");
		unregisterScreenOffReceiver();
		super.onDestroy();
	}

	/**
	 * Sets the global flag, sends the restore command to InMiService, hides the chrome, and
	 * stretches play_parent and PlayFrame to fill their parents.
	 */
	private void enterFullscreen() {
		InMiApplication.isFullScreen = true;
		InMiService.sendRestoreCommand(this);
		setChromeVisible(true);
		findViewById(R.id.play_parent).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		findViewById(R.id.PlayFrame).setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		FullScreenHelper.enter(this);
	}

	/**
	 * Undoes enterFullscreen: it sends the pause command, shows the chrome, and restores the
	 * width-based player size used in initPlayer.
	 */
	private void exitFullscreen() {
		InMiApplication.isFullScreen = false;
		InMiService.sendPauseCommand(this);
		setChromeVisible(false);
		ViewGroup.LayoutParams params2 = playParent.getLayoutParams();
		int width = screenWidth;
		float height = screenWidth * 0.56296295F;
		params2.height = (int) height;
		params2.width = width;
		playParent.setLayoutParams(params2);
		FullScreenHelper.exit(this);
	}

	/**
	 * The argument means full screen: true hides the bar, the tabs and both line layouts, and
	 * false shows them.
	 */
	private void setChromeVisible(boolean fullscreenVisible) {
		bottomBar.setVisibility(fullscreenVisible ? View.GONE : View.VISIBLE);
		tabContent.setVisibility(fullscreenVisible ? View.GONE : View.VISIBLE);
		line1Layout.setVisibility(fullscreenVisible ? View.GONE : View.VISIBLE);
		line2Layout.setVisibility(fullscreenVisible ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onDone() {
		messageView.setVisibility(View.GONE);
	}

	/**
	 * Called once from onCreate with the vid of the intent's video.
	 */
	public abstract void loadVideoById(String arg);

	@Override
	public void onVideoLoaded(VideoBean video, List<VideoSeriesBean> list, int playIndex) {
		org.common.android.util.LogUtils.debug("播放视频:" + video + "\n播放index" + playIndex);
		this.seriesList = list;
		if (seriesList != null && seriesList.size() > 0) {
			playSeries(playIndex);
		}
	}

	/**
	 * The index is clamped into the list: with 5 episodes, -2 becomes 0 and 9 becomes 4. Repeating
	 * the current index returns early and does not restart playback. The caller must ensure the
	 * list is non-empty.
	 */
	private void playSeries(int playIndex) {
		org.common.android.util.LogUtils.debug("播放选中的分集的视频，playIndex：" + playIndex);
		if (playIndex < 0) {
			playIndex = 0;
		}
		if (playIndex >= seriesList.size()) {
			playIndex = seriesList.size() - 1;
		}
		if (this.playIndex == playIndex) {
			org.common.android.util.LogUtils.debug("播放选中的分集没有改变，退出");
			return;
		}
		this.playIndex = playIndex;
		currentSeries = seriesList.get(playIndex);
		final Media m = new Media();
		m.setPlaySeriesIndex(playIndex);
		m.setVideoBean(video);
		m.setVideoSeries(seriesList);
		playerController.setMedia(m);
		playerController.play();
	}

	@Override
	public void onError(String msg) {
		playerController.setPlaybackAdvancing(false);
		ToastUtils.show(this,"加载视频信息失败，请重试！");
		messageView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onToggleFullscreen() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Configuration config = getResources().getConfiguration();
		boolean consumed = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (!playerController.isLocked()) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			} else {
				finish();
			}
			return consumed;
		} else {
			super.onKeyDown(keyCode, event);
			return false;
		}
	}
	@Override
	public void onBack() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			finish();
		}
	}

	@Override
	public void onBufferProgress(int currentPosition, int index) {
		org.common.android.util.LogUtils.d("播放分集改变index:" + index);
		selectSeries(index);
	}

	@Override
	public void onSeriesChanged(VideoSeriesBean series) {
		org.common.android.util.LogUtils.debug("切换分集改变" + series);
		currentSeries = series;
		currentSeries.source = currentSource == null ? "" : currentSource.source;
		if (seriesPanel != null) {
			seriesPanel.onSeriesSelected(currentSeries);
		}
		if (seriesList != null && seriesList.size() > 0) {
			selectSeries(seriesList.indexOf(series));
		} else {
			org.common.android.util.LogUtils.debug("切换分集的时候，分集信息为空");
		}
	}

	/**
	 * Does nothing until setSeriesSelector has been called.
	 */
	public void selectSeries(int index) {
		if (seriesSelector != null) {
			seriesSelector.onIndexSelected(index);
		}
	}

	@Override
	public void onError(int index) {
		switch (index) {
		case 3:
			reportEvent("playstart");
			break;
		}
	}

	@Override
	public void onSourceChanged(PlayerSourceBean source) {
		currentSource = source;
		org.common.android.util.LogUtils.d("播放源改变：" + source);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** 使用SSO授权必须添加 如下代码 */
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private void registerScreenOffReceiver() {
		IntentFilter screenfilter = new IntentFilter();
		// Same action string that ScreenOffReceiver compares with Intent.ACTION_SCREEN_OFF.
		screenfilter.addAction("android.intent.action.SCREEN_OFF");
		registerReceiver(screenOffReceiver, screenfilter);
	}

	private void unregisterScreenOffReceiver() {
		if (screenOffReceiver != null) {
			unregisterReceiver(screenOffReceiver);
		}
	}

	/**
	 * Pauses playback when the screen turns off. It stays registered from onCreate to onDestroy,
	 * not only while resumed.
	 */
	private class ScreenOffReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && playerController != null) {
				playerController.pause();
			}
		}
	}

	@Override
	public void onMessagesLoaded(List<TaldelorMessage> messages) {
		if (messages != null && messages.size() > 0) {
			playerController.appendDanmaku(messages);
		}
	}

	/**
	 * Reports the video status through LocalVideoStatusCallback.
	 */
	private ResponseCallback<StatusBean<VideoStatusBean>> videoStatusCallback = new LocalVideoStatusCallback(this);

	private void queryVideoStatus(String vid, String vtype) {
		dataService.fetchVideoStatus(vid, vtype, videoStatusCallback, null);
	}

	private void loadVideoInfo(String vid) {
		dataService.fetchVideoUrl(vid, urlCallback, null);
	}
	/** The server's copy replaces this activity's video before the listening tabs receive it. */
	protected ResponseCallback<StatusBean<VideoBean>> videoCallback = new LocalVideoDetailCallback(this);
	/**
	 * Sends the episode num and the position as a string, for example 125000 becomes "125000".
	 * Nothing is sent before an episode is chosen or while the position is 0.
	 */
	private void savePlayHistory() {
		if (currentSeries != null && playerController != null && playerController.getCurrentPosition() > 0L) {
			PlayLog.error("添加播放历史：" + "num:" + currentSeries.num + "\tpoint:" + playerController.getCurrentPosition());
			dataService.updateHistory(video.vid, video.vtype, currentSeries.num, playerController.getCurrentPosition() + "", historyCallback, null);
		}
	}

	/**
	 * Success overwrites video.url. Failure is ignored, so url keeps its earlier value.
	 */
	private ResponseCallback<StatusBean<String>> urlCallback = new ResponseCallback<StatusBean<String>>() {
		@Override
		public void onSuccess(StatusBean<String> response, Object tag) {
			video.url = response.data;
		}

		@Override
		public void onFailure(NetworkException error) {
		}
	};
	private ResponseCallback<StatusBean> historyCallback = new LocalHistoryCallback(this);
	/**
	 * A touch on the bottom bar, its message field or its emotion button keeps the soft keyboard
	 * open (dispatchTouchEvent hides it for touches elsewhere).
	 */
	private View.OnTouchListener touchListener = new LocalPlayerTouchListener(this);
	/**
	 * plus_button does nothing here; chat_navigation_button calls headcontrolChrome.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.plus_button:
				break;
			case R.id.chat_navigation_button:
				playerController.headcontrolChrome();
				break;
			}

		}
	};

	/**
	 * Missing parts become empty strings, or "0" for the position, so this can run in onDestroy
	 * after skipped setup. vtype "3" ids get a "t_" prefix, so vid 42 is reported as t_42.
	 */
	private void reportEvent(String eventName) {
		String uid = AccountSession.getCurrentUser() == null ? "" : AccountSession.getCurrentUser().uid;
		String point = playerController == null ? "0" : playerController.getCurrentPosition() + "";
		String videoId = video == null ? "" : "3".equals(video.vtype) ? "t_" + video.vid : video.vid;
		String num = currentSeries == null ? "" : currentSeries.num;
		String source = currentSource == null ? "" : currentSource.source;
		ApiClient.getInstance().logAction(eventName, uid, System.currentTimeMillis() + "", videoId, num, source, point, PageUtils.getVersionName(this), PageUtils.getNetworkType(this), PageUtils.getDeviceModel());
	}


	@Override
	public void onOpenWebPage() {
		org.common.android.util.LogUtils.d("网页播放按钮点击：。。。。。");
		if (currentSeries != null && !TextUtils.isEmpty(currentSeries.url)) {
			WebVideoActivity.start(this, currentSeries.url, currentSeries.name);
		} else
			ToastUtils.show(this,"网页地址为空！");
	}

	/**
	 * Shown as a system-alert window that cannot be cancelled and has no cancel button, so the
	 * submit button is the only way out.
	 */
	final void showDeletedDialog() {
		final NoticeDialog deletedDialog = new NoticeDialog(this);
		deletedDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		deletedDialog.setNoticeTitle("片单已被制作者删除");
		deletedDialog.setCancelable(false);
		deletedDialog.setCancelVisible(false);
		// Confirming closes the notice and the player of the deleted playlist.
		deletedDialog.setSubmitButton("确定", new LocalPlayerDialogClickListener(this, deletedDialog));
		deletedDialog.show();
	}
	@Override
	public void onRemoteControl() {
		// Devices come from the application-wide list. The dialog is built once; its list each
		// time, so devices found later are shown.
		devices = deviceConnector.getDevices();
		if (devices != null && devices.size() > 0) {
			if (deviceDialog == null) {
				deviceDialog = new DlnaDevicesDialog(this);
				deviceDialog.setDeviceSelectListener(deviceSelectListener);
			}
			List<Loadable.LoadDevice> list = DeviceAdapter.toLoadDevices(devices);
			// The local device is put first, so row 0 is always it and selectDefaultDevice marks
			// it.
			list.add(0, DeviceAdapter.createLocalDevice(this));
			deviceAdapter = new DeviceAdapter(this, list);
			deviceDialog.setAdapter(deviceAdapter);
			selectDefaultDevice(list);
			deviceDialog.show();
		} else {
			ToastUtils.show(this, "当前的设备列表为空");
		}
	}
	/**
	 * Marks adapter row 0, the local device, as current and loaded, and shows it in the dialog.
	 * The list argument is not read.
	 */
	private void selectDefaultDevice(List<Loadable.LoadDevice> list) {
		currentDevice = deviceAdapter.getDevice(0);
		currentDevice.changeLoad(Loadable.LoadCode.SUCCESS);
		deviceDialog.showDevice(currentDevice);
	}

	/**
	 * Receives picks from the device dialog through LocalDeviceClickListener.
	 */
	private DlnaDevicesDialog.DeviceSelectListener deviceSelectListener = new LocalDeviceClickListener(this);

	/**
	 * Starts a new thread on each call, so the connection work stays off the calling thread.
	 */
	void startConnect(final DeviceModel device) {
		PlayLog.error("######要链接的设备：" + device);
		new Thread(new LocalPlayerPlayRunnable(this, device)).start();
	}

	/** Plays here again: the local device is the current one and the dialog closes. */
	void applyDevice(DeviceModel device) {
		handler.sendEmptyMessage(msgLocalSelected);
		InMiApplication.setCurrentDevice((Loadable.LoadDevice) null);
	}

	/**
	 * Distinct what codes that applyDevice and onDeviceFlagUpdate post to the handler.
	 */
	private final int msgLocalSelected = -1;
	private final int msgDisconnected = 0;
	private final int msgConnected = 1;
	/**
	 * This handler is built without a looper argument, so it runs on the thread that creates the
	 * activity.
	 */
	private Handler handler = new LocalPlayerHandler(this);

	@Override
	public void onDeviceFlagUpdate(DeviceModel device, boolean isConnected) {
		PlayLog.error("#####连接成功的状态：" + isConnected);
		if (isConnected) {
			currentDevice.setConnect(true);
			currentDevice.changeLoad(Loadable.LoadCode.SUCCESS);
			InMiApplication.setCurrentDevice(currentDevice);
			handler.sendEmptyMessage(msgConnected);
			if ("3".equals(video.vtype)) {
				PianDanRemoteControlActivity.launch(this, video, device);
				finish();
			} else {
				VideoRemoteControlActivity.startRemoteControl(this, video, device);
				finish();
			}
		} else {
			currentDevice.setConnect(false);
			currentDevice.changeLoad(Loadable.LoadCode.ERROR);
			handler.sendEmptyMessage(msgDisconnected);
			ToastUtils.show(this, "连接设备失败！");
		}
	}

}
