/*
 * Builds and drives the portrait player overlay. bindHost inflates the layout and wires the
 * listeners, so no setter may be called before it, because every view field is null until then.
 * The host pushes media, duration, progress, loading and play state into the view, and each of
 * these updates the matching widgets. The click and seek listeners read the package-visible fields
 * and call scheduleHide. That method posts HideMatteTask to the UI thread after five seconds.
 */
package com.prisarex.player.controls;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.inmi.cache.VolleyManager;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.prisarex.player.host.PlayerHost;
import com.prisarex.player.model.IMedia;
import com.prisarex.player.model.PlayerSourceBean;
import com.prisarex.player.toast.TimeFormatter;

import java.util.Timer;
import java.util.TimerTask;

public class PortraitPlayerView extends BaseControlView {
	private TextView currentTimeText;
	private NetworkImageView sourceImage;
	private ImageLoader imageLoader;
	private ImageView defaultBgView;
	private ImageView playButton;
	private ProgressBar loadingView;
	// 底部
	RelativeLayout bottomBar;
	private SeekBar.OnSeekBarChangeListener seekListener2 = new SeekBarListener2(
			this);
	ProgressBar progressBar;
	// 全屏
	private ImageView fullscreenButton;
	private TextView totalTimeText;
	private View.OnClickListener clickListener = new PortraitClickListener(this);
	// 顶部
	RelativeLayout titleBar;
	private ImageView backButton;
	private TextView titleText;
	// 遮罩
	View matte;

	private RelativeLayout rootView;
	private View touchView;
	ImageView statusIcon;
	private LinearLayout loadingSourceView;
	private SeekBar seekBar;
	/**
	 * A new Timer is created on each scheduleHide call, and the previous one is cancelled first.
	 */
	private Timer hideTimer;

	/**
	 * This holds the last value passed to setPlayState, which PortraitClickListener reads to
	 * decide whether the paused icon (4) should show.
	 */
	int state; // 状态

	public PortraitPlayerView(Context context) {
		super(context);
	}

	@Override
	public void bindHost(PlayerHost host) {
		super.bindHost(host);
		// The views are created on bind rather than in the constructor, so the view is usable only
		// after a host is attached.
		initViews();
	}

	private void initViews() {
		imageLoader = VolleyManager.getInstance().getImageLoader();
		rootView = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.player_video_portrait, null);
		defaultBgView = (ImageView) rootView
				.findViewById(R.id.player_default_bg);
		touchView = rootView.findViewById(R.id.player_touch_view);
		loadingView = (ProgressBar) rootView
				.findViewById(R.id.player_loading_view);
		statusIcon = (ImageView) rootView.findViewById(R.id.player_status);
		sourceImage = (NetworkImageView) rootView
				.findViewById(R.id.player_source);
		loadingSourceView = (LinearLayout) rootView
				.findViewById(R.id.player_loading_source_view);
		touchView.setOnClickListener(clickListener);
		statusIcon.setOnClickListener(clickListener);
		// title
		titleBar = (RelativeLayout) rootView.findViewById(R.id.player_title_bar);
		backButton = (ImageView) rootView.findViewById(R.id.palyer_back_button);
		titleText = (TextView) rootView.findViewById(R.id.player_title_name);
		backButton.setOnClickListener(clickListener);

		matte = rootView.findViewById(R.id.player_matte);
		// bottom
		bottomBar = (RelativeLayout) rootView
				.findViewById(R.id.player_bottom_bar);
		playButton = (ImageView) rootView.findViewById(R.id.player_play_button);
		currentTimeText = (TextView) rootView
				.findViewById(R.id.current_position);
		totalTimeText = (TextView) rootView.findViewById(R.id.total_length);
		fullscreenButton = (ImageView) rootView
				.findViewById(R.id.player_fullscreen_button);
		seekBar = (SeekBar) rootView.findViewById(R.id.play_seekbar);
		progressBar = (ProgressBar) rootView.findViewById(R.id.play_progress);
		playButton.setOnClickListener(clickListener);
		fullscreenButton.setOnClickListener(clickListener);
		seekBar.setOnSeekBarChangeListener(seekListener2);
	}

	@Override
	public void setMedia(IMedia media) {
		// The series is looked up by the media's play index, so that index must be inside the
		// series list. A null entry leaves the title unchanged.
		VideoSeriesBean series = media.getVideoSeries().get(
				media.getPlaySeriesIndex());
		if (series != null) {
			setTitle(series.name);
		}
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	@Override
	public void setDuration(int duration) {
		seekBar.setMax(duration);
		progressBar.setMax(duration);
		totalTimeText.setText(TimeFormatter.format(duration));
	}

	@Override
	public void updateProgress(int currentPosition, int bufProgress) {
		super.updateProgress(currentPosition, bufProgress);
		// Both bars and the total text are rescaled to bufProgress on every update, which replaces
		// the maximum set by setDuration. For example, position 30000 with bufProgress 120000 puts
		// both bars at one quarter and shows the formatted value of 120000 as the total.
		seekBar.setMax(bufProgress);
		seekBar.setProgress(currentPosition);
		progressBar.setMax(bufProgress);
		progressBar.setProgress(currentPosition);
		currentTimeText.setText(TimeFormatter.format(currentPosition));
		totalTimeText.setText(TimeFormatter.format(bufProgress));
	}

	@Override
	public void setLoading(boolean isLoading) {
		super.setLoading(isLoading);
		loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setPlayState(int state) {
		// The state is stored before the switch so the click listener sees it. Values other than
		// 0, 2, 3 and 4 only update this field and super.
		this.state = state;
		super.setPlayState(state);
		switch (state) {
		case 0:
			showLoading();
			break;
		case 2:
			showIdle();
			break;
		case 3:
			showPlaying();
			break;
		case 4:
			showPaused();
			break;
		}
	}

	private void showLoading() {
		defaultBgView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		playButton.setImageResource(R.drawable.player_control_portrait_play);
		statusIcon.setVisibility(View.GONE);
	}

	private void showIdle() {
	}

	@Override
	public void setDefaultBgVisible(boolean visible) {
		super.setDefaultBgVisible(visible);
		defaultBgView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void showPlaying() {
		sourceImage.setVisibility(View.INVISIBLE);
		playButton.setImageResource(R.drawable.player_control_portrait_pause);
		// These calls go through the overrides above, so both the superclass and this view's
		// widgets are updated.
		setDefaultBgVisible(false);
		statusIcon.setVisibility(View.GONE);
		setLoading(false);
		// Once playback starts, the controls are set to hide themselves after five seconds.
		scheduleHide();
	}

	private void showPaused() {
		playButton.setImageResource(R.drawable.player_control_portrait_play);
		// The paused icon is held back while the matte, and with it the controls, is visible. The
		// surface-tap handler shows the icon once the controls are hidden.
		if (matte.getVisibility() == View.VISIBLE) {
			statusIcon.setVisibility(View.GONE);
		} else {
			statusIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void selectSource(PlayerSourceBean source) {
		// A null source or an empty icon URL leaves the source badge as it was. showPlaying makes
		// the badge invisible again.
		if (source != null && !TextUtils.isEmpty(source.icon)) {
			sourceImage.setVisibility(View.VISIBLE);
			sourceImage.setImageUrl(source.icon, imageLoader);
		}
	}

	@Override
	public View getView() {
		return rootView;
	}

	class HideTimerTask extends TimerTask {
		// lets the UI runnable reach this view
		final PortraitPlayerView outer = PortraitPlayerView.this;

		private HideTimerTask() {
		}

		@Override
		public void run() {
			((Activity) context).runOnUiThread(new HideMatteTask(this));
		}
	}

	public void scheduleHide() {
		if (hideTimer != null) {
			// Cancelling the previous timer means only the latest deadline fires. For example,
			// calls at 0 ms and 3000 ms hide the controls at 8000 ms, not at 5000 ms.
			hideTimer.cancel();
		}
		hideTimer = new Timer();
		hideTimer.schedule(new HideTimerTask(), 5000);
	}
}
