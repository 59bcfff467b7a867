/*
 * Provides the portrait-mode player overlay. bindHost inflates the layout and wires the click and
 * seek listeners; afterwards the host pushes titles, duration, progress, loading and play state
 * into it. setPlayState stores the state in playState, which PortraitClickListener2 reads, and
 * switches the cover, spinner, play icon and status image to match. Bars shown by playing or by
 * interaction are hidden after five seconds by a java.util.Timer whose task posts HideBarsRunnable
 * to the UI thread. Every view field is null until bindHost runs.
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
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.inmi.cache.VolleyManager;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.prisarex.player.core.PlayerHost;
import com.prisarex.player.model.IMedia;
import com.prisarex.player.model.PlayerSourceBean;
import com.prisarex.player.toast.TimeFormatter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PortraitPlayerView2 extends BaseControlView {
    private RelativeLayout rootView;
    private NetworkImageView sourceImage;
    ImageView statusImage;
    private ImageView coverImage;
    private View touchView;
    private ProgressBar loadingView;
    private ImageView backButton;
    private ImageView playButton;
    private ImageView fullscreenButton;
    private SeekBar seekBar;
    ProgressBar miniProgress;
    RelativeLayout titleBar;
    RelativeLayout bottomBar;
    View matte;

    private TextView currentTime;
    private TextView totalTime;
    private TextView titleName;
    private ImageLoader imageLoader;
    private LinearLayout loadingSourceView;

    /**
     * Holds the last value given to setPlayState; PortraitClickListener2 compares it with 4 to
     * decide whether the status image swaps with the bars.
     */
    int playState;
    /**
     * Only one hide is pending at a time, because scheduleHide cancels the previous Timer before
     * creating a new one.
     */
    private Timer hideTimer;

    /**
     * Listeners are created at construction, before any view exists, and attached in initViews.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener4(this);

    private View.OnClickListener clickListener = new PortraitClickListener2(this);


    public PortraitPlayerView2(Context context) {
        super(context);
    }

    /**
     * The layout is built here rather than in the constructor, so every view field stays null
     * until a host is bound.
     */
    @Override
    public void bindHost(PlayerHost host) {
        super.bindHost(host);
        initViews();
    }

    private void initViews() {
        imageLoader = VolleyManager.getInstance().getImageLoader();
        // The layout is inflated with a null parent; getView returns this root for the caller to
        // attach.
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.player_chat_portrait, null);
        coverImage = (ImageView) rootView.findViewById(R.id.player_default_bg);
        touchView = rootView.findViewById(R.id.player_touch_view);
        loadingView = (ProgressBar) rootView.findViewById(R.id.player_loading_view);
        statusImage = (ImageView) rootView.findViewById(R.id.player_status);
        sourceImage = (NetworkImageView) rootView.findViewById(R.id.player_source);
        loadingSourceView = (LinearLayout) rootView.findViewById(R.id.player_loading_source_view);
        touchView.setOnClickListener(clickListener);
        statusImage.setOnClickListener(clickListener);

        titleBar = (RelativeLayout) rootView.findViewById(R.id.player_title_bar);
        backButton = (ImageView) rootView.findViewById(R.id.palyer_back_button);
        titleName = (TextView) rootView.findViewById(R.id.player_title_name);
        backButton.setOnClickListener(clickListener);

        bottomBar = (RelativeLayout) rootView.findViewById(R.id.player_bottom_bar);
        playButton = (ImageView) rootView.findViewById(R.id.player_play_button);
        currentTime = (TextView) rootView.findViewById(R.id.current_position);
        totalTime = (TextView) rootView.findViewById(R.id.total_length);
        fullscreenButton = (ImageView) rootView.findViewById(R.id.player_fullscreen_button);
        seekBar = (SeekBar) rootView.findViewById(R.id.play_seekbar);
        miniProgress = (ProgressBar) rootView.findViewById(R.id.play_progress);
        playButton.setOnClickListener(clickListener);
        fullscreenButton.setOnClickListener(clickListener);

        seekBar.setOnSeekBarChangeListener(seekListener);
        matte = rootView.findViewById(R.id.player_matte);
    }

    @Override
    public void setMedia(IMedia media) {
        // The title changes only for a non-empty list with a valid play index. For example, index
        // 2 with three entries names entry 2, while index 3 or -1 leaves the title unchanged.
        if (media != null) {
            List<VideoBean> list = media.getVideoList();
            int index = media.getPlayVideoIndex();
            if (list != null && list.size() > 0 && index >= 0 && index < list.size()) {
                VideoBean vb = list.get(index);
                if (vb != null) {
                    titleName.setText(vb.name);
                }
            }
        }
    }

    @Override
    public void setSeries(VideoSeriesBean videoSeriesBean) {
        if (videoSeriesBean != null) {
            titleName.setText(videoSeriesBean.name);
        }
    }

    /**
     * Duration becomes the max of both the seek bar and the mini progress bar, so their positions
     * share one scale.
     */
    @Override
    public void setDuration(int duration) {
        seekBar.setMax(duration);
        miniProgress.setMax(duration);
        totalTime.setText(TimeFormatter.format(duration));
    }

    @Override
    public void updateProgress(int millis, int duration) {
        super.updateProgress(millis, duration);
        seekBar.setMax(duration);
        miniProgress.setMax(duration);
        // Progress is clamped to duration: millis 70000 with duration 60000 sets both bars to
        // 60000, while the current time text still shows the unclamped 70000.
        if (millis > duration) {
            seekBar.setProgress(duration);
            miniProgress.setProgress(duration);
        } else {
            miniProgress.setProgress(millis);
            seekBar.setProgress(millis);
        }
        currentTime.setText(TimeFormatter.format(millis));
        totalTime.setText(TimeFormatter.format(duration));
    }

    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDefaultBgVisible(boolean show) {
        super.setDefaultBgVisible(show);
        coverImage.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPlayState(int playState) {
        this.playState = playState;
        super.setPlayState(playState);
        // Values other than 0, 2, 3 and 4 only update playState and the base class.
        switch (playState) {
            case 0:
                showPreparing();
                break;
            case 2:
                showError();
                break;
            case 3:
                showPlaying();
                break;
            case 4:
                showPaused();
                break;
            default:
                break;
        }
    }

    /**
     * Preparing shows the cover, the spinner and the play icon, and hides the status image.
     */
    private void showPreparing() {
        coverImage.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.drawable.player_control_portrait_play);
        statusImage.setVisibility(View.GONE);
    }

    private void showError() {

    }

    /**
     * The cover and spinner are hidden through the overriding setters, so the base-class setters
     * also run. The five-second hide then starts.
     */
    private void showPlaying() {
        sourceImage.setVisibility(View.INVISIBLE);
        playButton.setImageResource(R.drawable.player_control_portrait_pause);
        setDefaultBgVisible(false);
        statusImage.setVisibility(View.GONE);
        setLoading(false);
        scheduleHide();
    }

    /**
     * The status image appears only while the matte is hidden, so it never shows alongside the
     * bars.
     */
    private void showPaused() {
        playButton.setImageResource(R.drawable.player_control_portrait_play);
        if (matte.getVisibility() == View.VISIBLE) {
            statusImage.setVisibility(View.GONE);
        } else {
            statusImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void selectSource(PlayerSourceBean sourceBean) {
        // A null source or an empty icon URL leaves the source image as it was, so an earlier icon
        // stays shown.
        if (sourceBean != null && !TextUtils.isEmpty(sourceBean.icon)) {
            sourceImage.setVisibility(View.VISIBLE);
            sourceImage.setImageUrl(sourceBean.icon, imageLoader);
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Each call restarts the countdown: the old Timer is cancelled, dropping its pending task, and
     * a new Timer runs one HideTimerTask after 5000 ms.
     */
    public void scheduleHide() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        hideTimer = new Timer();
        HideTimerTask task = new HideTimerTask();
        // The task keeps its own Timer so it can cancel that Timer after firing.
        task.timer = hideTimer;
        hideTimer.schedule(task, 5000);
    }

    @Override
    public void onError() {
        super.onError();
    }

    /**
     * Runs on the Timer's background thread, so it posts the view changes to the UI thread. This
     * requires context to be an Activity, or the cast fails.
     */
    class HideTimerTask extends TimerTask {
        final PortraitPlayerView2 owner = PortraitPlayerView2.this;
        Timer timer;

        private HideTimerTask() {
        }

        @Override
        public void run() {
            ((Activity) context).runOnUiThread(new HideBarsRunnable(this));
            // Cancelling after the single run ends the Timer's thread instead of leaving it idle.
            if (timer != null) {
                timer.cancel();
            }
        }
    }
}
