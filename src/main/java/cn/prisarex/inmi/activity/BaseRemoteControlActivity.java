/*
 * An abstract player screen that remote-controls playback on a device. onCreate reads a video and
 * a device from the launching intent, creates a remote play manager, binds the top bar and four
 * pager tabs (control, detail, chat, members), asks the subclass to load the video, and fetches
 * the video's status. A loaded series list goes to playSeries, which clamps the index and hands a
 * Media to the play manager; player callbacks keep series, source and currentIndex in step with
 * the selectors. Lifecycle hooks forward to the play manager and top bar. The application-wide
 * remoteControlRunning flag is set at the end of a successful onCreate and cleared in onDestroy,
 * where the service is sent a pause command.
 */
package cn.prisarex.inmi.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.FragmentListPagerAdapter;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.inmi.bean.VideoStatusBean;
import cn.prisarex.inmi.dialog.NoticeDialog;
import cn.prisarex.inmi.fragment.AbstractFragment;
import cn.prisarex.inmi.fragment.ChatMessageFragment;
import cn.prisarex.inmi.fragment.PlayerControllerFragment;
import cn.prisarex.inmi.fragment.RemoteControlChatMessageFragment;
import cn.prisarex.inmi.fragment.RoomMembersFragment;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.service.InMiService;
import cn.prisarex.inmi.widget.DetailRadioGroupIndicator;
import cn.prisarex.inmi.widget.RemoteControlTopBar;

import com.taldelor.api.TaldelorMessage;
import com.prisarex.player.controller.PlayerStateListener;
import com.prisarex.player.controller.impl.RemoteControlPlayManager;
import com.prisarex.player.base.PlayerHost;
import com.prisarex.player.model.Media;
import com.prisarex.player.model.PlayerDefinitionBean;
import com.prisarex.player.model.PlayerSourceBean;
import com.prisarex.player.toast.PlayLog;
import org.common.android.util.ToastUtils;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import cn.prisarex.protocol.constant.Definition;
import cn.prisarex.protocol.constant.ScaleMode;
import cn.prisarex.protocol.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程控制页面：顶部标题栏，底部控制、详情、聊聊、在线四个页签
 */
public abstract class BaseRemoteControlActivity extends BasePlayerActivity implements VideoPlayCallback,
		ChatMessageFragment.HistoryListener, PlayerStateListener {

	/**
	 * Subclasses must assign these four fragments in createFragments; initTabs adds them to the
	 * pager in the order control, detail, chat, members, matching the tab titles by position.
	 */
	protected PlayerControllerFragment controlFragment;
    protected AbstractFragment detailFragment;
	protected RemoteControlChatMessageFragment chatFragment;//聊天消息
	protected RoomMembersFragment membersFragment;//房间成员
    protected ApiClient dataManager;
	
	/**
	 * Created only in initPlayer, so it stays null when onCreate returns early; the lifecycle
	 * hooks null-check it for that reason.
	 */
	private RemoteControlPlayManager playerController;
	FragmentListPagerAdapter pagerAdapter;
	private DetailRadioGroupIndicator tabIndicator;
	private ViewPager viewPager;
	private RemoteControlTopBar topBar;
	VideoBean video;
	private VideoSeriesBean series;
	private PlayerSourceBean source;
	private List<VideoSeriesBean> seriesList;
	
	VideoStatusBean videoStatus;
	
	
	private DeviceModel device;
	private List<Fragment> fragments; //底部4个fragment
	boolean autoPlay = true;
	
	//底部的4个fragment的 处理
	public abstract void createFragments(Bundle args);
	
	/**
	 * -1 means no episode has been handed to the player yet, so the first playSeries call passes
	 * the same-index check for any index.
	 */
	private int currentIndex = -1;
	private boolean ready = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remote_control);
		video = getIntent().getParcelableExtra("video");
		device = getIntent().getParcelableExtra("device");
		// Without a usable video id and device IP, onCreate stops here: no player, top bar or tabs
		// are created and the running flag is not set, though onDestroy still clears it and sends
		// the pause command.
		if (video == null || TextUtils.isEmpty(video.vid) || device == null || TextUtils.isEmpty(device.getIp())) {
			return;
		}
		PlayLog.error("播放视频的信息："+video);
		dataManager = InMiApplication.getApiClient();
		prepareLaunch();
		initPlayer();   // before the top bar, which takes the player controller
		bindTopBar(video);
		loadVideo(video.vid);
		requestVideoStatus(video.vid, video.vtype);
		InMiService.sendRestoreCommand(this);
		InMiApplication.remoteControlRunning = true;
	}
	
	/**
	 * 绑定播放器标题栏
	 * 
	 * @param videoBean
	 */
	private void bindTopBar(VideoBean videoBean) {
		topBar = (RemoteControlTopBar) findViewById(R.id.top_bar);
		topBar.setActivity(this);
		topBar.setOnClickListener(topBarClickListener);
		topBar.setVideo(videoBean);
		topBar.setActivity(this);
		setSeriesPanel(topBar);
		// Runs after the top bar is bound, so the tabs are built only once the top bar is in
		// place.
		initTabs();
	}
	
	private View.OnClickListener topBarClickListener = new RemoteControlClickListener(this);
	
	/**
	 * 底部4个
	 * 初始化 控制、详情、聊聊、在线  fragment Tab选项卡
	 */
	private void initTabs() {
		tabIndicator = (DetailRadioGroupIndicator) findViewById(R.id.tabs);
		tabIndicator.setRadioGroupIndicatorCallback(new RemoteTabListener(this));
		
		// The same bundle, carrying only the video, is passed to createFragments for all four
		// fragments.
		Bundle  bundle = new Bundle();
		bundle.putParcelable("video", video);
		
		final String []  titles = new String[]{"控制","详情","聊聊","在线"};
		viewPager = (ViewPager) findViewById(R.id.ViewPager);
		pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), this);
		pagerAdapter.setTitles(titles);
		fragments = new ArrayList<>();
		
		//4个 fragment
		createFragments(bundle);
		// 详情、聊聊、在线 get the video once it is loaded (RemoteVideoDetailCallback)
		addListener(detailFragment);
		addListener(chatFragment);
		addListener(membersFragment);
		
		fragments.add(controlFragment);
		fragments.add(detailFragment);
		fragments.add(chatFragment);
		fragments.add(membersFragment);
		
		pagerAdapter.setFragments(fragments);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
		// Keeping as many offscreen pages as there are pages (4 here) means no tab's fragment is
		// destroyed when the user swipes away from it.
		int off = pagerAdapter.getCount();
		viewPager.setOffscreenPageLimit(off);
		viewPager.setCurrentItem(0);
		tabIndicator.setCheckedIndicatorPosition(0);
	}
	
	/**
	 * Reads through the adapter at the pager's current position, so it is valid only after
	 * initTabs has run.
	 */
	public Fragment getCurrentFragment() {
		return pagerAdapter.getItem(viewPager.getCurrentItem());
	}
	
	public RemoteControlPlayManager getPlayerController() {
		return playerController;
	}


	/**
	 * 创建远程控制的 PlayerController 并初始化
	 */
	private void initPlayer() {
		PlayerHost host = PlayerHost.getInstance(this);
		playerController = new RemoteControlPlayManager(this);
		playerController.setPlayerHost(host);
		playerController.addListener(this);
		playerController.prepare();
	}
	

	void updateStatus(VideoStatusBean videoStatus) {
		topBar.updateFavourite(videoStatus);
	}
	
	private void prepareLaunch() {}
	
	
	/**
	 * Resumes the player only on a restart, pairing with the onBackground call in onStop; the
	 * first start does not go through here.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (playerController != null) {
			playerController.onResumed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Each pause resets the player controller before the top bar is paused.
		if (playerController != null) {
			playerController.onPlayerReset();
		}
		if(topBar != null){
			topBar.onPause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		if (playerController != null) {
			playerController.onBackground();
		}
	}

	@Override
	protected void onDestroy() {
		// Runs even after an early return from onCreate, which is why both the top bar and the
		// controller are null-checked.
		if (topBar != null) {
			topBar.unregisterListener();
		}
		
		if (playerController != null) {
			playerController.release();
		}
		
		/**
		 * 标记退出远程控制并通知服务
		 */
		InMiApplication.remoteControlRunning = false;
		InMiService.sendPauseCommand(this);
		super.onDestroy();
	}
	
	@Override
	public void onDone() {}

	@Override
	public void onVideoLoaded(VideoBean videoBean, List<VideoSeriesBean> list,
			int playIndex) {
		PlayLog.error("播放视频:"+videoBean+"\n播放index"+playIndex);
		// The list is replaced even when null or empty; in that case nothing is played and the
		// previous episode stays current.
		seriesList = list;
		if (seriesList != null && seriesList.size() > 0) {
			playSeries(playIndex);
		}
	}

	/**
	 * 播放选中的分集
	 * 
	 * @param playIndex
	 */
	private void playSeries(int playIndex) {
		
		PlayLog.error("播放选中的分集的视频，playIndex："+playIndex);
		// Indexes below 0 become 0 and indexes at or past the end become the last one. For
		// example, 7 with 5 episodes plays index 4.
		if (playIndex < 0) {
			playIndex = 0;
		}
		if (playIndex >= seriesList.size()) {
			playIndex = seriesList.size() - 1;
		}
		// Asking for the episode already playing does not rebuild or resend the media.
		if (currentIndex == playIndex) {
			PlayLog.error("播放选中的分集没有改变，退出");
			return;
		}
		currentIndex = playIndex;
		series = seriesList.get(playIndex);
		
		// The player gets the whole series list plus the clamped index rather than only the chosen
		// episode.
		Media media = new Media();
		media.setPlaySeriesIndex(playIndex);
		media.setVideoBean(video);
		media.setDeviceModel(device);
		media.setVideoSeries(seriesList);
		playerController.setMedia(media);
	}

	@Override
	public void onError(String errorText) {
		//播放器控制容器取消全屏操作
		playerController.setPlaybackAdvancing(false);
		ToastUtils.show(this, "加载视频信息失败，请重试！");
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back closes the screen at once; other keys go to the superclass, but false is
				// returned whatever the superclass answered.
				finish();
				ret = true;
				break;
			default:
				super.onKeyDown(keyCode, event);
				ret = false;
				break;
		}
		return ret;
	}

	@Override
	public void onMessagesLoaded(List<TaldelorMessage> messages) {
	}

	

	@Override
	public void onRetry() {
		// In landscape a retry only rotates to portrait; in portrait it closes the screen.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			finish();
		}
	}
	
	/** The box's volume and its maximum: the episode comes through onSeriesLoaded. */
	@Override
	public void onProgressUpdated(int volume, int maxVolume) {
	}
	
	
	/**
	 * 切换分集：记录当前分集并同步选中位置
	 */
	@Override
	public void onSeriesLoaded(VideoSeriesBean series) {
		PlayLog.error("切换分集改变"+series);
		
        /**
         * 设置数据源
         */
		this.series = series;
		// The passed bean itself is changed: it takes the latest loaded source's name, or an empty
		// string if onSourceLoaded has not been called yet.
		this.series.source = (source == null ? "" : source.source);
		
		if (seriesPanel != null) {
			seriesPanel.onSeriesSelected(this.series);
		}
		if (seriesList != null && seriesList.size() > 0) {
			// indexOf relies on the bean's equals; when the episode is not in the list,
			// currentIndex becomes -1 and -1 is passed to the selector, so the next playSeries
			// call always proceeds.
			int index = seriesList.indexOf(series);
			currentIndex = index;
			selectEpisode(index);
		}else {
			PlayLog.error("切换分集的时候，分集信息为空");
		}
	}
	
	/**
	 * 分集选择
	 */
	public void selectEpisode(int position) {
		// With no selector set, the selection is just dropped.
		if (seriesSelector != null) {
			seriesSelector.onIndexSelected(position);
		}
	}
	
	@Override
	public void onPositionChanged(int position, int duration) {
	}
	
	

	@Override
	public void onDefinitionsLoaded(List<PlayerDefinitionBean> definitions) {}

	@Override
	public void onDefinitionSelected(int position) {
		switch (position) {
			default:
				break;
		}
	}

	@Override
	public void onUserInfo(Definition definition) {
	}

	@Override
	public void onVideoInfo(ScaleMode scaleMode) {
	}

	@Override
	public void onPlayingChanged(int playing) {
	}

	@Override
	public void onLoadingChanged(boolean isLoading) {
	}

	public abstract void loadVideo(String vid);

	@Override
	public void onSourcesLoaded(List<PlayerSourceBean> sources) {
	}

	@Override
	public void onSourceLoaded(PlayerSourceBean source) {
		// Only stored here; it reaches a series on the next onSeriesLoaded, so a source change
		// after the episode is chosen is not copied until the episode changes.
		this.source = source;
		PlayLog.error("播放源改变："+source);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**SSO授权回调 */
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	public void onSizeChanged(int index, int timeout) {
	}

	@Override
	public void onErrorCode(int errorCode) {
	}

	@Override
	public void onBarrageChanged(int barrage) {
	}

	private void requestVideoStatus(String vid, String videoType) {
		// The result goes to videoStatusCallback; the last argument is passed as null.
		dataManager.fetchVideoStatus(vid, videoType,  videoStatusCallback, null);
	}

	private ResponseCallback<StatusBean<VideoStatusBean>> videoStatusCallback = new RemoteVideoStatusCallback(this);
	
	protected ResponseCallback<StatusBean<VideoBean>> videoCallback = new RemoteVideoDetailCallback(this);

	/**
	 * 提示片单已被删除的对话框
	 */
	final void showDeletedDialog() {
		final NoticeDialog dialog = new NoticeDialog(BaseRemoteControlActivity.this);
		// TYPE_SYSTEM_ALERT makes the dialog a system-level window, which Android allows only with
		// the overlay permission.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.setNoticeTitle("片单已被制作者删除");
		// It cannot be cancelled and has no cancel button, so the submit button is its only way
		// out.
		dialog.setCancelable(false);
		dialog.setCancelVisible(false);
		dialog.setSubmitButton("确定", new RemoteDialogClickListener(this, dialog));
		dialog.show();
	}
	
	

}
