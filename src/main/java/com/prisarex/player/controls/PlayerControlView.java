/*
 * Builds and drives the player's on-screen controls. bindHost inflates one layout, looks up its
 * views and attaches shared listener objects, and these reach back into the package-visible fields
 * here; most methods touch those views, so bindHost must run before them. The host then pushes
 * state in through setScreenMode, setPlayState, setErrorState, the media, source, definition and
 * series setters, and progress updates, each of which records its value and toggles view
 * visibility. canShowControls combines the stored error and playback states to decide whether
 * bars, lock, side panel and danmaku overlay may appear. A restartable Timer runs HideControlsTask
 * 5000 ms after playback starts, a lock toggle or a seek, and that task passes its work to the
 * Activity's UI thread.
 */
package com.prisarex.player.controls;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.inmi.cache.VolleyManager;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.taldelor.api.TaldelorMessage;
import com.prisarex.player.adapter.ChatMessageAdapter;
import com.prisarex.player.adapter.PlayerDefinitionAdapter;
import com.prisarex.player.adapter.PlayerSeriesNameAdapter;
import com.prisarex.player.adapter.PlayerSourceAdapter;
import com.prisarex.player.base.PlayerHost;
import com.prisarex.player.model.IMedia;
import com.prisarex.player.model.PlayerDefinitionBean;
import com.prisarex.player.model.PlayerSourceBean;
import com.prisarex.player.toast.PlayLog;
import com.prisarex.player.toast.TimeFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerControlView extends BaseControlView {

	/**
	 * Delay in milliseconds used by resetHideTimer; DelayedUiThread waits half of it, 2500 ms.
	 */
	private static final int HIDE_DELAY = 5000;

	TextView sourceTitle, seriesTitle, definitionTitle;

	private RelativeLayout rootView;
	private ImageView defaultBgView;
	private ProgressBar loadingView;
	ImageView statusView;
	private View errorNoticeView;
	private TextView webviewButton;

	private ImageView noticeBg;
	private TextView noticeText;

	View touchView;

	private LinearLayout loadingSourceLayout;
	private NetworkImageView sourceImage;

	private TextView titleName;
	private ImageView backButton, danmakuButton, remoteControlButton;

	TextView volumeText, brightnessText;

	private TextView currentPositionText, totalLengthText;

	private ImageView fullscreenButton;
	RelativeLayout titleBar;
	RelativeLayout bottomBar;

	// play controls
	LinearLayout controlBarLayout;
	private ImageView previewButton;
	private ImageView nextButton;
	private ImageView playButton, playPortraitButton;

	CheckBox lockCheckBox;

	View rightLayout;
	ListView sourceListView, seriesGridView, definitionListView,
			danmakuListView;
	View sourceLayout, seriesLayout, definitionLayout, danmakuLayout;

	private TextView selectSourceText, selectSeriesText, definitionButton;

	private SeekBar seekBar;
	ProgressBar progressBar;

	View matteView;
	View matteRightView;

	private ImageLoader imageLoader;

	/**
	 * Last value passed to setErrorState. canShowControls accepts only 0, 2 and 5, so the error
	 * screens for 1, 3 and 4 keep the controls hidden.
	 */
	private int errorState;
	/**
	 * Last value passed to setPlayState. canShowControls allows controls only for 3 and 5, and
	 * showDanmakuOverlay shows the status icon for 4.
	 */
	int playbackState;
	/**
	 * Screen mode from setScreenMode. Mode 1 gives the compact layout; mode 2 is where
	 * showPlaybackUi, setDanmakuEnabled and appendDanmaku show the lock, side panel and danmaku
	 * overlay.
	 */
	int playerState;
	//是否有清晰度
	boolean hasDefinitions = false;
	/**
	 * Written by LockCheckListener and reported by isLocked.
	 */
	boolean lockEnabled = false;
	Animation fadeInAnimation;
	/**
	 * At most one hide is pending. resetHideTimer cancels the previous Timer before creating a new
	 * one, and release cancels and clears it.
	 */
	private Timer hideTimer;
	private HideControlsTask hideTask;

	/**
	 * Danmaku switch from setDanmakuEnabled; appendDanmaku opens the overlay only while it is
	 * true.
	 */
	boolean danmakuEnabled = false;
	/**
	 * True only from the moment showDanmakuOverlay actually shows the layout until the next
	 * hideDanmaku.
	 */
	boolean danmakuVisible = false;

	/**
	 * The listener objects are built in field initialisers with this, so they already exist when
	 * initViews attaches them. They read and write this view's package-visible fields directly.
	 */
	private CompoundButton.OnCheckedChangeListener lockListener = new LockCheckListener(
			this);

	private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener3(
			this);

	private AdapterView.OnItemClickListener definitionItemListener = new DefinitionClickListener2(
			this);

	private AdapterView.OnItemClickListener sourceItemListener = new SourceClickListener(
			this);
	private AdapterView.OnItemClickListener seriesItemListener = new SeriesClickListener(
			this);

	private View.OnClickListener clickListener = new ControlClickListener2(this);

	public PlayerControlView(Context context) {
		super(context);
	}

	/**
	 * Order matters here. The base binding runs first, then initViews, because the gesture
	 * listener is handed volumeText and brightnessText, which stay null until initViews assigns
	 * them.
	 */
	@Override
	public void bindHost(PlayerHost host) {
		super.bindHost(host);
		initViews();
		// 添加手势监听
		gestureDetector = new GestureDetector(getContext(),
				new VolumeBrightnessGestureListener(this, volumeText,
						brightnessText));
		fadeInAnimation = AnimationUtils.loadAnimation(context,
				R.anim.alpha_in);
	}

	/**
	 * Inflates the layout, binds every view and shared listener, installs the danmaku adapter and
	 * finally forces screen mode 1. setScreenMode and hideDanmaku touch most of these views, so
	 * that call must stay last.
	 */
	private void initViews() {
		// 初始化
		imageLoader = VolleyManager.getInstance().getImageLoader();

		// Inflated without a parent; the resulting tree is exposed only through getView.
		rootView = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.player_chat_landscape, null);

		defaultBgView = (ImageView) rootView
				.findViewById(R.id.player_default_bg);
		touchView = rootView.findViewById(R.id.player_touch_view);
		loadingView = (ProgressBar) rootView
				.findViewById(R.id.player_loading_view);
		statusView = (ImageView) rootView.findViewById(R.id.player_status);
		sourceImage = (NetworkImageView) rootView
				.findViewById(R.id.player_source);
		loadingSourceLayout = (LinearLayout) rootView
				.findViewById(R.id.player_loading_source_view);

		// touchListener is declared further down, but as a field initialiser it is already set
		// before bindHost can run.
		touchView.setOnTouchListener(touchListener);

		touchView.setOnClickListener(clickListener);
		statusView.setOnClickListener(clickListener);

		errorNoticeView = rootView.findViewById(R.id.player_error_notice_view);
		noticeBg = (ImageView) rootView.findViewById(R.id.player_notice_bg);
		noticeText = (TextView) rootView.findViewById(R.id.player_notice_text);
		webviewButton = (TextView) rootView
				.findViewById(R.id.player_webview_button);
		webviewButton.setOnClickListener(clickListener);

		titleBar = (RelativeLayout) rootView.findViewById(R.id.player_title_bar);
		backButton = (ImageView) rootView.findViewById(R.id.palyer_back_button);
		titleName = (TextView) rootView.findViewById(R.id.player_title_name);
		danmakuButton = (ImageView) rootView
				.findViewById(R.id.player_danmaku_button);
		remoteControlButton = (ImageView) rootView
				.findViewById(R.id.player_remote_control_button);

		backButton.setOnClickListener(clickListener);
		danmakuButton.setOnClickListener(clickListener);
		remoteControlButton.setOnClickListener(clickListener);

		lockCheckBox = (CheckBox) rootView
				.findViewById(R.id.player_lock_checked);
		lockCheckBox.setOnCheckedChangeListener(lockListener);

		rightLayout = rootView
				.findViewById(R.id.player_right_layout);
		sourceTitle = (TextView) rootView.findViewById(R.id.player_source_title);
		seriesTitle = (TextView) rootView.findViewById(R.id.player_series_title);
		definitionTitle = (TextView) rootView.findViewById(R.id.player_definition_title);

		sourceLayout = rootView.findViewById(R.id.player_source_layout);
		seriesLayout = rootView.findViewById(R.id.player_series_layout);
		definitionLayout = rootView.findViewById(R.id.player_definition_layout);
		danmakuLayout = rootView.findViewById(R.id.player_danmaku_layout);

		selectSourceText = (TextView) rootView
				.findViewById(R.id.player_select_source);
		selectSeriesText = (TextView) rootView
				.findViewById(R.id.player_select_series);
		definitionButton = (TextView) rootView
				.findViewById(R.id.player_definition_button);

		sourceListView = (ListView) rootView
				.findViewById(R.id.player_select_source_listview);
		seriesGridView = (ListView) rootView
				.findViewById(R.id.player_select_series_gridview);
		definitionListView = (ListView) rootView
				.findViewById(R.id.player_definition_view);
		danmakuListView = (ListView) rootView
				.findViewById(R.id.player_danmaku_view);
		selectSourceText.setOnClickListener(clickListener);
		selectSeriesText.setOnClickListener(clickListener);
		definitionButton.setOnClickListener(clickListener);
		sourceListView.setOnItemClickListener(sourceItemListener);
		seriesGridView.setOnItemClickListener(seriesItemListener);
		definitionListView.setOnItemClickListener(definitionItemListener);

		bottomBar = (RelativeLayout) rootView
				.findViewById(R.id.player_bottom_bar);
		currentPositionText = (TextView) rootView
				.findViewById(R.id.current_position);
		totalLengthText = (TextView) rootView.findViewById(R.id.total_length);

		fullscreenButton = (ImageView) rootView
				.findViewById(R.id.player_fullscreen_button);

		seekBar = (SeekBar) rootView.findViewById(R.id.play_seekbar);
		seekBar.setOnSeekBarChangeListener(seekListener);
		progressBar = (ProgressBar) rootView.findViewById(R.id.play_progress);

		fullscreenButton.setOnClickListener(clickListener);

		matteView = rootView.findViewById(R.id.player_matte);

		matteRightView = rootView.findViewById(R.id.player_matte_right);

		controlBarLayout = (LinearLayout) rootView
				.findViewById(R.id.player_control_bar_layout);
		previewButton = (ImageView) rootView
				.findViewById(R.id.player_preview_button);
		playButton = (ImageView)rootView
				.findViewById(R.id.player_play_button);
		playPortraitButton = (ImageView)rootView
				.findViewById(R.id.player_play_portrait_button);
		nextButton = (ImageView) rootView.findViewById(R.id.player_next_button);


		volumeText = (TextView) rootView.findViewById(R.id.center_volume);
		brightnessText = (TextView) rootView
				.findViewById(R.id.center_brightness);

		previewButton.setOnClickListener(clickListener);
		playPortraitButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);

		initDanmakuView();

		setScreenMode(1);
	}

	View.OnTouchListener touchListener = new ControlTouchListener(this);

	private void showProgressBar() {
	}

	/**
	 * Mode 1 hides the side panel, lock, control bar, selectors, lists and danmaku, then returns
	 * early. Any other mode shows the selectors and control bar, then lets canShowControls decide
	 * on bars, lock and navigation buttons. For example, mode 2 while paused (playbackState 4)
	 * leaves the bars hidden.
	 */
	@Override
	public void setScreenMode(int playerState) {
		this.playerState = playerState;

		if(playerState == 1){
			playPortraitButton.setVisibility(View.VISIBLE);
			
			rightLayout.setVisibility(View.GONE);
			lockCheckBox.setVisibility(View.GONE);
			controlBarLayout.setVisibility(View.GONE);
			danmakuButton.setVisibility(View.GONE);
			
			matteRightView.setVisibility(View.GONE);
			
			selectSourceText.setVisibility(View.GONE);
			selectSeriesText.setVisibility(View.GONE);
			definitionButton.setVisibility(View.GONE);
			
			sourceListView.setVisibility(View.GONE);
			seriesGridView.setVisibility(View.GONE);
			definitionListView.setVisibility(View.GONE);
			sourceTitle.setVisibility(View.GONE);
			seriesTitle.setVisibility(View.GONE);
			definitionTitle.setVisibility(View.GONE);
			
			fullscreenButton.setImageResource(R.drawable.player_fullscreen_button);
			hideDanmaku();
			return;
		}else{
			playPortraitButton.setVisibility(View.GONE);
			
			selectSourceText.setVisibility(View.VISIBLE);
			// The series selector appears only when the series adapter holds more than one item.
			// This matches setSeriesList, which installs an adapter only for lists longer than
			// one.
			if (seriesGridView != null && seriesGridView.getAdapter() != null
					&& seriesGridView.getAdapter().getCount() > 1) {

				selectSeriesText.setVisibility(View.VISIBLE);
			}
			definitionButton.setVisibility(View.VISIBLE);
			
			controlBarLayout.setVisibility(View.VISIBLE);
			danmakuButton.setVisibility(View.VISIBLE);
			
			fullscreenButton.setVisibility(View.VISIBLE);
			fullscreenButton.setImageResource(R.drawable.player_zoom_out_button);
			if(canShowControls()){
				lockCheckBox.setVisibility(View.VISIBLE);
				rightLayout.setVisibility(View.VISIBLE);
				
				playButton.setVisibility(View.VISIBLE);
				danmakuButton.setVisibility(View.VISIBLE);
				
				nextButton.setVisibility(View.VISIBLE);
				previewButton.setVisibility(View.VISIBLE);
				
				// With full controls visible the thin progress bar is hidden; showDanmakuOverlay
				// turns it back on when it replaces the bars.
				progressBar.setVisibility(View.GONE);
				
				bottomBar.setVisibility(View.VISIBLE);
				titleBar.setVisibility(View.VISIBLE);
				
			}else{
				lockCheckBox.setVisibility(View.GONE);
				rightLayout.setVisibility(View.GONE);
				
				playButton.setVisibility(View.GONE);
				danmakuButton.setVisibility(View.GONE);
				
				nextButton.setVisibility(View.GONE);
				previewButton.setVisibility(View.GONE);
				
				bottomBar.setVisibility(View.GONE);
				titleBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * True only when errorState is 0, 2 or 5 and playbackState is 3 or 5. For example, playing (3)
	 * with a network error (3) gives false.
	 */
	final boolean canShowControls() {
		return (errorState == 0 || errorState == 5 
				|| errorState == 2 || errorState == 5)
				&& (playbackState == 3 || playbackState == 5);
	}

	public boolean isLocked() {
		return lockEnabled;
	}

	/**
	 * Does nothing for null media or an empty series list. The title is set only for an in-range
	 * index, yet the index is passed on as is, because setSeriesList does its own range check and
	 * updateSeriesButtons only compares it. For example, a one-item list hides both the series
	 * selector and the previous/next buttons.
	 */
	@Override
	public void setMedia(IMedia media) {
		if (media != null) {
			List<VideoSeriesBean> seriesList = media.getVideoSeries();
			int index = media.getPlaySeriesIndex();
			if (seriesList != null && seriesList.size() > 0) {
				if (index >= 0 && index < seriesList.size()) {
					VideoSeriesBean series = seriesList.get(index);
					if (series != null) {
						titleName.setText(series.name);
					}
				}
				setSeriesList(seriesList, index);
				updateSeriesButtons(index, seriesList);
			}
		}
	}

	/**
	 * Both bars get the same maximum, so the seek bar and the thin bar use one scale.
	 */
	@Override
	public void setDuration(int duration) {
		seekBar.setMax(duration);
		progressBar.setMax(duration);
		String totalLength = TimeFormatter.format(duration);
		totalLengthText.setText(totalLength);
	}

	/**
	 * The maximum is reapplied on every update, so a duration that changes during playback is
	 * picked up.
	 */
	@Override
	public void updateProgress(int currentPosition, int duration) {
		super.updateProgress(currentPosition, duration);
		seekBar.setMax(duration);
		progressBar.setMax(duration);
		// Clamps the position so the bars and the text never pass the end. For example, 61000 with
		// a duration of 60000 shows 60000.
		if (currentPosition > duration) {
			currentPosition = duration;
		}
		progressBar.setProgress(currentPosition);

		seekBar.setProgress(currentPosition);

		String currentPositionStr = TimeFormatter.format(currentPosition);
		currentPositionText.setText(currentPositionStr);
		String totalStr = TimeFormatter.format(duration);
		totalLengthText.setText(totalStr);
	}

	/**
	 * Previous and next are shown only for lists with more than one series and hidden otherwise.
	 * Every index branch leaves both buttons enabled.
	 */
	public void updateSeriesButtons(int index, List<VideoSeriesBean> seriesList) {
		if (seriesList != null && seriesList.size() > 1) {
			nextButton.setVisibility(View.VISIBLE);
			previewButton.setVisibility(View.VISIBLE);
			if (index == 0) {
				nextButton.setEnabled(true);
				previewButton.setEnabled(true);
			} else if (index == seriesList.size() - 1) {
				nextButton.setEnabled(true);
				previewButton.setEnabled(true);
			} else {
				nextButton.setEnabled(true);
				previewButton.setEnabled(true);
			}
		} else {
			nextButton.setVisibility(View.GONE);
			previewButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Requires setSources to have installed a PlayerSourceAdapter first, because the adapter is
	 * cast and read directly. The matching row is found with indexOf, so it depends on the bean's
	 * equals.
	 */
	@Override
	public void selectSource(PlayerSourceBean bean) {
		PlayLog.error("￥￥￥￥￥￥￥￥￥界面选择接入源：" + bean);
		if (bean != null) {
			List<PlayerSourceBean> sources = ((PlayerSourceAdapter) sourceListView
					.getAdapter()).getItems();
			if (sources != null && sources.size() > 0) {
				int position = sources.indexOf(bean);
				sourceListView.setItemChecked(position, true);
			}
			String logo = bean.icon;
			// A null or empty icon leaves the logo view untouched. Otherwise the logo is visible
			// only while the controls are hidden; INVISIBLE keeps its space in the layout.
			if (!TextUtils.isEmpty(logo)) {
				if (!canShowControls()) {
					sourceImage.setVisibility(View.VISIBLE);
				} else {
					sourceImage.setVisibility(View.INVISIBLE);
				}
				sourceImage.setImageUrl(logo, imageLoader);
			}
		}
	}

	/**
	 * The base state is updated first, then the spinner mirrors it.
	 */
	@Override
	public void setLoading(boolean isLoading) {
		super.setLoading(isLoading);
		loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setDefaultBgVisible(boolean visible) {
		super.setDefaultBgVisible(visible);
		defaultBgView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setRemoteControlVisible(boolean visible) {
		remoteControlButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	// 更新屏幕悬浮弹幕视图
	public void initDanmakuView() {
		PlayLog.error("初始化弹幕view");
		// A new ChatMessageAdapter replaces any earlier one, so its messages are no longer shown.
		// appendDanmaku casts the adapter back to this type.
		ChatMessageAdapter chatAdapter = new ChatMessageAdapter(context);
		danmakuListView.setAdapter(chatAdapter);
	}

	/**
	 * The button icon always follows the flag. The overlay opens only in mode 2 with showable
	 * controls; otherwise it is hidden even when danmaku is enabled.
	 */
	public void setDanmakuEnabled(boolean isOn) {
		danmakuEnabled = isOn;
		if (isOn) {
			PlayLog.error("弹幕开启");
			if (playerState == 2 && canShowControls()) {
				showDanmakuOverlay();
			} else {
				hideDanmaku();
			}
			danmakuButton.setImageResource(R.drawable.player_danmu_on_button);
		} else {
			PlayLog.error("弹幕关闭");
			hideDanmaku();
			danmakuButton.setImageResource(R.drawable.player_danmu_off_button);
		}
	}

	/**
	 * Hides the layout and clears danmakuVisible together, so the flag matches the view.
	 */
	final void hideDanmaku() {
		danmakuLayout.setVisibility(View.GONE);
		danmakuVisible = false;
	}

	/**
	 * Wraps one message in a new list so it goes through appendDanmaku's path; null is ignored.
	 */
	public void addDanmaku(TaldelorMessage message) {
		if (message != null) {
			List<TaldelorMessage> messages = new ArrayList<TaldelorMessage>();
			messages.add(message);
			appendDanmaku(messages);
		}
	}

	// 大屏断更显示暂停按钮和弹幕
	private void showDanmakuOverlay() {
		// Opens only when at least one message exists, so an empty overlay never replaces the
		// bars. It hides the bars, panels, matte and lock, shows the thin progress bar, the
		// danmaku list and the right matte, and shows the status icon while paused (4).
		if (danmakuListView.getAdapter() != null
				&& danmakuListView.getAdapter().getCount() > 0) {
			titleBar.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			controlBarLayout.setVisibility(View.GONE);
			definitionLayout.setVisibility(View.GONE);
			rightLayout.setVisibility(View.GONE);
			seriesLayout.setVisibility(View.GONE);
			sourceLayout.setVisibility(View.GONE);
			matteView.setVisibility(View.GONE);

			if (playbackState == 4) {
				statusView.setVisibility(View.VISIBLE);
			}

			lockCheckBox.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);

			danmakuLayout.setVisibility(View.VISIBLE);
			matteRightView.setVisibility(View.VISIBLE);
			danmakuVisible = true;
		}
	}

	/**
	 * Null or empty lists are ignored. New messages are added in place to the adapter's existing
	 * list and the adapter is notified; if it has no list yet, the given one is handed to
	 * setItems.
	 */
	public void appendDanmaku(List<TaldelorMessage> messages) {
		if (messages != null && messages.size() > 0) {
			ChatMessageAdapter adapter = (ChatMessageAdapter) danmakuListView
					.getAdapter();
			List<TaldelorMessage> oldMessages = adapter.getItems();
			if (oldMessages != null) {
				oldMessages.addAll(messages);
				adapter.notifyDataSetChanged();
			} else {
				adapter.setItems(messages);
			}
			// Scrolls to the newest row, count minus one. The overlay is then reopened under the
			// same conditions as setDanmakuEnabled.
			danmakuListView.setSelection(adapter.getCount() - 1);
			if (danmakuEnabled && playerState == 2 && canShowControls()) {
				showDanmakuOverlay();
			}
		}
	}

	@Override
	public void setPlayState(int playState) {
		playbackState = playState;
		super.setPlayState(playState);
		// States 0, 2, 3 and 4 get their own view updates. Any other value, such as 5, is only
		// stored, which still affects canShowControls.
		switch (playState) {
		case 0:
			// 准备状态 开启loading
			showPreparing();
			break;
		case 2:
			hideErrorNotice();
			break;
		case 3:
			showPlaybackUi();
			break;
		case 4:
			showPausedUi();
			break;
		default:
			break;
		}
	}

	/**
	 * Only state 2 has an effect: it hides the error notice.
	 */
	public void onNoticeState(int state) {
		switch (state) {
		case 2:
			errorNoticeView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	// 缓冲中视图处理
	private void showPreparing() {
		// Preparing state: background and spinner on, status icon off. The landscape button shows
		// the pause image while the portrait one shows play.
		setDefaultBgVisible(true);
		defaultBgView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		playButton.setImageResource(R.drawable.player_pause_button);// 全屏状态的视图状态
		playPortraitButton.setImageResource(R.drawable.player_control_portrait_play);
		statusView.setVisibility(View.GONE);
	}

	private void hideErrorNotice() {
		errorNoticeView.setVisibility(View.GONE);
	}

	// 3.播放中的视图处理
	private void showPlaybackUi() {
		// Bars are shown in every mode, but the lock, side panel and navigation buttons only in
		// mode 2. Logo, background, status icon and spinner are then cleared, and the timer is
		// restarted, so HideControlsTask runs 5000 ms later.
		titleBar.setVisibility(View.VISIBLE);
		bottomBar.setVisibility(View.VISIBLE);
		if(playerState == 2){
			lockCheckBox.setVisibility(View.VISIBLE);
			rightLayout.setVisibility(View.VISIBLE);
			
			playButton.setVisibility(View.VISIBLE);
			danmakuButton.setVisibility(View.VISIBLE);
			
			nextButton.setVisibility(View.VISIBLE);
			previewButton.setVisibility(View.VISIBLE);
			
		}
		sourceImage.setVisibility(View.INVISIBLE);
		setDefaultBgVisible(false);
		playButton.setImageResource(R.drawable.player_pause_button);// 全屏状态
		playPortraitButton.setImageResource(R.drawable.player_control_portrait_pause);
		statusView.setVisibility(View.GONE);
		setLoading(false);
		resetHideTimer();
	}

	// 4.暂停中的视图处理
	private void showPausedUi() {
		playButton.setImageResource(R.drawable.player_control_status_play);// 全屏状态的视图状态
		playPortraitButton.setImageResource(R.drawable.player_control_portrait_play);

		// The status icon appears only when the matte is GONE; while the matte shows, the icon is
		// hidden.
		if (matteView.getVisibility() == View.GONE) {
			statusView.setVisibility(View.VISIBLE);
		} else {
			statusView.setVisibility(View.GONE);
		}
	}

	/**
	 * A non-empty list builds a fresh adapter on each call and checks the current definition's row
	 * when indexOf finds it; -1 is skipped. The button label comes from currentDef when it is
	 * given. A null or empty list hides the button and the panel and clears hasDefinitions.
	 */
	@Override
	public void setDefinitions(List<PlayerDefinitionBean> definitions,
			PlayerDefinitionBean currentDef) {
		PlayLog.error("!!!!!!!清晰度：" + definitions + "\t\tcurrentDef:" + currentDef);
		if (definitions != null && definitions.size() > 0) {
			hasDefinitions = true;
			definitionButton.setVisibility(View.VISIBLE);
			definitionButton.setClickable(true);
			PlayerDefinitionAdapter definitionAdapter = new PlayerDefinitionAdapter(
					getContext());
			definitionAdapter.setItems(definitions);
			definitionListView.setAdapter(definitionAdapter);
			int position = definitions.indexOf(currentDef);
			if (position != -1) {
				definitionListView.setItemChecked(position, true);
			}
			if (currentDef != null) {
				String name = currentDef.definitionName;
				definitionButton.setText(name);
			}
		} else {
			hasDefinitions = false;
			definitionButton.setVisibility(View.GONE);
			definitionButton.setClickable(false);
			definitionLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * A non-empty list replaces the adapter. A null or empty one hides both the selector text and
	 * the panel.
	 */
	@Override
	public void setSources(List<PlayerSourceBean> sources) {
		if (sources != null && sources.size() > 0) {
			selectSourceText.setVisibility(View.VISIBLE);
			selectSourceText.setClickable(true);
			PlayerSourceAdapter sourceAdapter = new PlayerSourceAdapter(
					getContext());
			sourceAdapter.setItems(sources);
			sourceListView.setAdapter(sourceAdapter);
		} else {
			sourceLayout.setVisibility(View.GONE);
			selectSourceText.setVisibility(View.GONE);
		}
	}

	/**
	 * Needs at least two series. A single series is treated like none and hides the selector and
	 * the panel. The current row is checked only when its position lies within the list.
	 */
	@Override
	public void setSeriesList(List<VideoSeriesBean> seriesList,
			int currentPosition) {
		if (seriesList != null && seriesList.size() > 1) {
			selectSeriesText.setVisibility(View.VISIBLE);
			selectSeriesText.setClickable(true);
			PlayerSeriesNameAdapter adapter = new PlayerSeriesNameAdapter(
					getContext());
			adapter.setItems(seriesList);
			seriesGridView.setAdapter(adapter);
			if (currentPosition >= 0 && currentPosition < seriesList.size()) {
				seriesGridView.setItemChecked(currentPosition, true);
			}
		} else {
			selectSeriesText.setVisibility(View.GONE);
			selectSeriesText.setClickable(false);
			seriesLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing until setDefinitions has installed an adapter. After that, the label is updated
	 * even when def is not in the list.
	 */
	@Override
	public void selectDefinition(PlayerDefinitionBean def) {
		PlayLog.error("!!!!!!!清晰度onDefinitionChanged：" + def);
		PlayerDefinitionAdapter adapter = (PlayerDefinitionAdapter) definitionListView
				.getAdapter();
		if (adapter != null) {
			List<PlayerDefinitionBean> items = adapter.getItems();
			if (items != null && items.size() > 0) {
				int position = items.indexOf(def);
				if (position != -1) {
					definitionListView.setItemChecked(position, true);
				}
			}
			definitionButton.setText(def.definitionName);
		}
	}

	/**
	 * The title is updated whenever currentSeries is non-null, even with no adapter. The row is
	 * found by indexOf on the adapter's items.
	 */
	@Override
	public void setSeries(VideoSeriesBean currentSeries) {
		if (currentSeries != null) {
			if (seriesGridView.getAdapter() != null) {
				List<VideoSeriesBean> series = ((PlayerSeriesNameAdapter) seriesGridView
						.getAdapter()).getItems();
				if (series != null && series.size() > 0) {
					int position = series.indexOf(currentSeries);
					seriesGridView.setItemChecked(position, true);
				}
			}
			titleName.setText(currentSeries.name);
		}
	}

	/**
	 * Stores both values in inherited fields after the base call. The label is guarded because it
	 * is null before bindHost.
	 */
	@Override
	public void setVolumeLevel(int currentVolume, int maxVolume) {
		super.setVolumeLevel(currentVolume, maxVolume);
		this.maxVolume = maxVolume;
		this.volume = currentVolume;
		if (volumeText != null) {
			volumeText.setText(String.valueOf(currentVolume));
		}
	}

	/**
	 * Null until bindHost has run initViews.
	 */
	@Override
	public View getView() {
		return rootView;
	}

	/**
	 * Timer.cancel discards the pending task and ends that Timer's thread. A cancelled Timer
	 * cannot be reused, so a fresh one is made each time and runs HideControlsTask once after 5000
	 * ms.
	 */
	public void resetHideTimer() {
		if (hideTimer != null) {
			hideTimer.cancel();
		}
		hideTimer = new Timer();
		hideTask = new HideControlsTask();
		hideTimer.schedule(hideTask, HIDE_DELAY);
	}

	/**
	 * Network error screen: stops the spinner, hides the bottom bar, logo and web-view button, and
	 * shows the notice image and text.
	 */
	private void showNetworkError() {
		PlayLog.error("网络状态不正常，页面显示不正常");
		setLoading(false);
		bottomBar.setVisibility(View.GONE);
		errorNoticeView.setVisibility(View.VISIBLE);
		noticeBg.setImageResource(R.drawable.player_error_net);
		noticeText.setText("网络不佳,请检查网络");
		webviewButton.setVisibility(View.GONE);
		sourceImage.setVisibility(View.GONE);
	}

	private void hideNetworkError() {
		PlayLog.error("网络状态正常，页面显示正常");
		errorNoticeView.setVisibility(View.GONE);
	}

	/**
	 * Same notice layout with the completion image and text, but the bottom bar is left as it is.
	 */
	private void showPlayComplete() {
		setLoading(false);
		errorNoticeView.setVisibility(View.VISIBLE);
		noticeBg.setImageResource(R.drawable.player_error_complete);
		noticeText.setText("播放完毕");
		webviewButton.setVisibility(View.GONE);
		sourceImage.setVisibility(View.GONE);
	}

	/**
	 * Same notice layout as the network error, with its own image and text.
	 */
	private void showBaiduYunError() {
		setLoading(false);
		bottomBar.setVisibility(View.GONE);
		errorNoticeView.setVisibility(View.VISIBLE);
		noticeBg.setImageResource(R.drawable.player_error_baidyun);
		noticeText.setText("云盘内容不支持手机播放");
		webviewButton.setVisibility(View.GONE);
		sourceImage.setVisibility(View.GONE);
	}

	/**
	 * The only notice that shows the web-view button. In mode 2 the fullscreen button is kept
	 * visible.
	 */
	private void showPlayError() {
		setLoading(false);
		bottomBar.setVisibility(View.GONE);
		if(playerState == 2){
			fullscreenButton.setVisibility(View.VISIBLE);
		}
		errorNoticeView.setVisibility(View.VISIBLE);
		noticeBg.setImageResource(R.drawable.player_error_play);
		noticeText.setText("您播放的影片被UFO劫持了");
		webviewButton.setVisibility(View.VISIBLE);
		sourceImage.setVisibility(View.GONE);
	}

	/**
	 * SeekBarListener3 calls this before forwarding a seek, so an earlier notice is cleared.
	 */
	final void hideErrorScreen() {
		errorNoticeView.setVisibility(View.GONE);
	}

	/**
	 * The state is stored before the switch, so canShowControls reflects it at once. 0 hides the
	 * notice, 1 shows the play error, 2 hides the network notice, 3 shows the network error, 4
	 * shows another notice screen and 5 shows completion. Other values are only stored.
	 */
	public void setErrorState(int state) {
		errorState = state;
		switch (state) {
		case 0:
			hideErrorScreen();
			break;
		case 1:
			showPlayError();
			break;
		case 2:
			hideNetworkError();
			break;
		case 3:
			showNetworkError();
			break;
		case 4:
			showBaiduYunError();
			break;
		case 5:
			showPlayComplete();
		default:
			break;
		}
	}

	/**
	 * Cancels and drops the hide timer after the base release, discarding any scheduled
	 * HideControlsTask.
	 */
	@Override
	public void release() {
		super.release();
		if (hideTimer != null) {
			hideTimer.cancel();
			hideTimer = null;
		}
	}

	/**
	 * Runs on the Timer's background thread, so it only posts HideControlsRunnable to the UI
	 * thread. context must be an Activity, or the cast throws.
	 */
	class HideControlsTask extends TimerTask {
		final PlayerControlView player = PlayerControlView.this;

		private HideControlsTask() {
		}

		@Override
		public void run() {
			((Activity) context)
					.runOnUiThread(new HideControlsRunnable(this));
		}

	}

	/**
	 * Started by LockCheckListener when the lock is turned on; each lock starts a new thread.
	 */
	class DelayedUiThread extends Thread {
		final PlayerControlView player = PlayerControlView.this;

		@Override
		public void run() {
			try {
				// Waits HIDE_DELAY / 2, that is 2500 ms, before posting HideButtonRunnable to the
				// UI thread.
				sleep(HIDE_DELAY / 2);
			} catch (InterruptedException e) {
				// An interrupt only prints the trace; the runnable is still posted, just sooner.
				e.printStackTrace();
			}
			((Activity) context).runOnUiThread(new HideButtonRunnable(this));
		}

	}
}
