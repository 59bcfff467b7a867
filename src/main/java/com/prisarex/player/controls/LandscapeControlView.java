/*
 * Builds and drives the player's on-screen controls from one inflated layout: a title bar, a
 * right-hand panel with source, episode and definition lists, a bottom bar with seek bar and play
 * buttons, and centre volume and brightness readouts. The view tree exists only after bindHost
 * runs initViews, so the setters that touch widgets must be called after binding. The player
 * pushes state in through the contract setters, while user input flows out through small listener
 * classes that read and write this class's package-private fields and call listener. A single
 * Timer schedules the controls' auto-hide after each interaction.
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
import com.prisarex.player.adapter.PlayerDefinitionAdapter;
import com.prisarex.player.adapter.PlayerSeriesNumAdapter;
import com.prisarex.player.adapter.PlayerSourceAdapter;
import com.prisarex.player.base.PlayerHost;
import com.prisarex.player.model.IMedia;
import com.prisarex.player.model.PlayerDefinitionBean;
import com.prisarex.player.model.PlayerSourceBean;
import com.prisarex.player.toast.PlayLog;
import com.prisarex.player.toast.TimeFormatter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <div class="document-option">
 * <h5>控件</h5>
 * <ol>
 * <li>播放按钮</li>
 * <li>回看按钮</li>
 * <li>前进按钮</li>
 * <li>单集标题</li>
 * <li>播放进度显示</li>
 * <li>选择源按钮</li>
 * <li>清晰度</li>
 * </ol>
 * <h5>交互</h5>
 * <ol>
 * <li>获取清晰度数据</li>
 * <li>获取播放源数据</li>
 * </ol>
 * </div>
 *
 */
public class LandscapeControlView extends BaseControlView {
    /**
     * Created with this at construction, but attached to touchView only in initViews.
     */
    View.OnTouchListener touchListener = new ControlTouchListener(this);

    /**
     * Last value passed to setScreenMode. 1 means the portrait layout; any other value means
     * landscape.
     */
    int screenMode;
    /**
     * Centre status icon; showPausedState shows it only while matte is GONE, and the loading and
     * playing states hide it.
     */
    ImageView statusImage;
    // 锁定窗口
    CheckBox lockCheck;
    /**
     * Its visibility decides whether the paused state shows statusImage.
     */
    View matte;
    /**
     * Hidden in portrait mode and whenever a definition is picked from the list.
     */
    View matteRight;
    /**
     * Mirrors the seek bar's max and progress, which setDuration and updateProgress set together.
     */
    ProgressBar progressBar;
    RelativeLayout bottomBar;
    /**
     * Holds the pending auto-hide; scheduleAutoHide cancels it before creating a new one, so only
     * the latest request can fire.
     */
    private Timer hideTimer;
    /**
     * Last state passed to setPlayState, stored before the state is applied.
     */
    int playStatus;

    private ProgressBar loadingView;
    /**
     * Receives both the gesture touches and plain clicks; LockCheckedListener also triggers its
     * click programmatically.
     */
    View touchView;
    private LinearLayout loadingSourceLayout;
    private ImageView defaultBg;
    private NetworkImageView sourceImage;
    /**
     * This and brightnessText are handed to the gesture listener in bindHost, so they must be
     * found before that listener is built.
     */
    TextView volumeText;
    TextView brightnessText;
    RelativeLayout titleBar;
    private ImageView backButton;
    private TextView titleText;
    /**
     * Loaded in bindHost after the views exist.
     */
    Animation alphaInAnimation;
    View rightLayout;
    View sourceLayout;
    View seriesLayout;
    View definitionLayout;
    private TextView selectSourceText;
    private TextView selectSeriesText;
    private TextView definitionButton;
    ListView sourceList;
    ListView seriesList;
    ListView definitionList;

    private TextView sourceTitle;
    private TextView seriesTitle;
    private TextView definitionTitle;
    // 底部控制区域
    LinearLayout controlBarLayout;
    /**
     * True only while setDefinitions last received a non-empty list.
     */
    boolean hasDefinitions = false;
    private RelativeLayout rootView;
    private ImageView previewButton;
    private ImageView nextButton;
    private TextView positionText;
    private TextView durationText;
    private ImageView playButton;
    private ImageView portraitPlayButton;
    private ImageView fullscreenButton;
    private ImageLoader imageLoader;
    private SeekBar seekBar;
    /**
     * Set by LockCheckedListener and exposed through isLocked.
     */
    boolean locked = false;

    /**
     * Each of these listeners keeps a reference to this view and reaches into its fields; they are
     * attached to widgets only in initViews.
     */
    private CompoundButton.OnCheckedChangeListener lockListener = new LockCheckedListener(this);

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);

    private AdapterView.OnItemClickListener definitionItemListener = new DefinitionClickListener(this);

    private AdapterView.OnItemClickListener sourceItemListener = new SourceItemClickListener(this);

    private AdapterView.OnItemClickListener seriesItemListener = new SeriesItemClickListener(this);

    private View.OnClickListener clickListener = new ControlClickListener(this);

    /**
     * 播放屏幕
     */
    public LandscapeControlView(Context context) {
        // The base constructor reads the current brightness and needs an Activity context; no
        // widgets exist until bindHost.
        super(context);
    }

    @Override
    public void bindHost(PlayerHost mHost) {
        // Views must be inflated before the GestureDetector is built, because the gesture listener
        // captures volumeText and brightnessText at construction; reversing the order would hand
        // it null views.
        super.bindHost(mHost);
        // 初始化视图
        initViews();
        // 音量和亮度的手势控制
        gestureDetector = new GestureDetector(getContext(), new VolumeBrightnessGestureListener(this, volumeText,
                brightnessText));
        alphaInAnimation = AnimationUtils.loadAnimation(context, R.anim.alpha_in);

    }

    private void initViews() {
        // Shared Volley image loader, used later by selectSource for the source logo.
        imageLoader = VolleyManager.getInstance().getImageLoader();
        // Inflated with no parent view; getView returns this root.
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.player_video_landscape, null);

        defaultBg = (ImageView) rootView.findViewById(R.id.player_default_bg);
        touchView = rootView.findViewById(R.id.player_touch_view);
        loadingView = (ProgressBar) rootView.findViewById(R.id.player_loading_view);
        statusImage = (ImageView) rootView.findViewById(R.id.player_status);

        sourceImage = (NetworkImageView) rootView.findViewById(R.id.player_source);
        loadingSourceLayout = (LinearLayout) rootView.findViewById(R.id.player_loading_source_view);
        // The same touch view gets both the touch listener for gestures and the shared click
        // listener.
        touchView.setOnTouchListener(this.touchListener);
        touchView.setOnClickListener(clickListener);
        statusImage.setOnClickListener(clickListener);

        titleBar = (RelativeLayout) rootView.findViewById(R.id.player_title_bar);
        backButton = (ImageView) rootView.findViewById(R.id.palyer_back_button);
        titleText = (TextView) rootView.findViewById(R.id.player_title_name);
        backButton.setOnClickListener(clickListener);
        // 设置锁定窗口的监听
        lockCheck = (CheckBox) rootView.findViewById(R.id.player_lock_checked);
        lockCheck.setOnCheckedChangeListener(lockListener);

        rightLayout = rootView.findViewById(R.id.player_right_layout);
        // 数据源标题
        sourceTitle = (TextView) rootView.findViewById(R.id.player_source_title);
        // 视频集众标题
        seriesTitle = (TextView) rootView.findViewById(R.id.player_series_title);
        // 视频清晰度标题
        definitionTitle = (TextView) rootView.findViewById(R.id.player_definition_title);
        sourceLayout = rootView.findViewById(R.id.player_source_layout);
        seriesLayout = rootView.findViewById(R.id.player_series_layout);
        definitionLayout = rootView.findViewById(R.id.player_definition_layout);
        selectSourceText = (TextView) rootView.findViewById(R.id.player_select_source);
        selectSeriesText = (TextView) rootView.findViewById(R.id.player_select_series);
        definitionButton = (TextView) rootView.findViewById(R.id.player_definition_button);

        sourceList = (ListView) rootView.findViewById(R.id.player_select_source_listview);
        // 集众选择
        seriesList = (ListView) rootView.findViewById(R.id.player_select_series_gridview);
        definitionList = (ListView) rootView.findViewById(R.id.player_definition_view);
        // Every button here and below is wired to the single shared clickListener.
        selectSourceText.setOnClickListener(clickListener);
        selectSeriesText.setOnClickListener(clickListener);
        definitionButton.setOnClickListener(clickListener);
        // Each list gets its own item listener; DefinitionClickListener handles the definition
        // panel.
        sourceList.setOnItemClickListener(sourceItemListener);
        seriesList.setOnItemClickListener(seriesItemListener);
        definitionList.setOnItemClickListener(definitionItemListener);

        // 底部控制栏
        bottomBar = (RelativeLayout) rootView.findViewById(R.id.player_bottom_bar);
        positionText = (TextView) rootView.findViewById(R.id.current_position);
        durationText = (TextView) rootView.findViewById(R.id.total_length);
        fullscreenButton = (ImageView) rootView.findViewById(R.id.player_fullscreen_button);
        seekBar = (SeekBar) rootView.findViewById(R.id.play_seekbar);
        progressBar = (ProgressBar) rootView.findViewById(R.id.play_progress);
        fullscreenButton.setOnClickListener(clickListener);

        matte = rootView.findViewById(R.id.player_matte);
        matteRight = rootView.findViewById(R.id.player_matte_right);
        controlBarLayout = (LinearLayout) rootView.findViewById(R.id.player_control_bar_layout);
        previewButton = (ImageView) rootView.findViewById(R.id.player_preview_button);
        playButton = (ImageView) rootView.findViewById(R.id.player_play_button);
        portraitPlayButton = (ImageView) rootView.findViewById(R.id.player_play_portrait_button);
        nextButton = (ImageView) rootView.findViewById(R.id.player_next_button);
        volumeText = (TextView) rootView.findViewById(R.id.center_volume);
        brightnessText = (TextView) rootView.findViewById(R.id.center_brightness);
        previewButton.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        portraitPlayButton.setOnClickListener(clickListener);
        seekBar.setOnSeekBarChangeListener(seekListener);
        // Starts in the portrait layout; callers switch to landscape with any other mode value.
        setScreenMode(1);
    }

    /**
     * 设置屏幕模式（1 为竖屏模式，其余为横屏模式）<br/>
     * <ul>
     * <li>当需要竖屏模式时，需要隐藏的控件：</li>
     * <ol>
     * <li>集众选择框</li>
     * <li>清晰度选择框</li>
     * <li>控制条</li>
     * <li>锁定窗口</li>
     * </ol>
     * </ul>
     */
    @Override
    public void setScreenMode(int mode) {
        screenMode = mode;
        if (mode == 1) {
            // 显示中间的播放按钮
            portraitPlayButton.setVisibility(View.VISIBLE);
            // Portrait hides the whole right panel, the lock, the bottom control bar and every
            // selector, list and title.
            rightLayout.setVisibility(View.GONE);
            lockCheck.setVisibility(View.GONE);
            controlBarLayout.setVisibility(View.GONE);
            matteRight.setVisibility(View.GONE);
            selectSourceText.setVisibility(View.GONE);
            selectSeriesText.setVisibility(View.GONE);
            definitionButton.setVisibility(View.GONE);
            sourceList.setVisibility(View.GONE);
            seriesList.setVisibility(View.GONE);
            definitionList.setVisibility(View.GONE);

            // 数据源标题
            sourceTitle.setVisibility(View.GONE);
            // 视频集众标题
            seriesTitle.setVisibility(View.GONE);
            // 视频清晰度标题
            definitionTitle.setVisibility(View.GONE);
            fullscreenButton.setImageResource(R.drawable.player_fullscreen_button);
        } else {
            // 隐藏中间的播放按钮
            portraitPlayButton.setVisibility(View.GONE);
            // Landscape shows the selector buttons, the lock and the control bar, even where
            // setDefinitions or setSources hid a button for an empty list. The lists, their titles
            // and matteRight keep whatever visibility they had.
            rightLayout.setVisibility(View.VISIBLE);
            selectSourceText.setVisibility(View.VISIBLE);
            selectSeriesText.setVisibility(View.VISIBLE);
            definitionButton.setVisibility(View.VISIBLE);
            lockCheck.setVisibility(View.VISIBLE);
            controlBarLayout.setVisibility(View.VISIBLE);
            fullscreenButton.setImageResource(R.drawable.player_zoom_out_button);
        }
    }

    /**
     * 是否被锁定
     *
     * @return 如果锁定返回<code>true</code>
     */
    public boolean isLocked() {
        return locked;
    }

    @Override
    public void setMedia(IMedia media) {

        // Requires a non-null series list and an in-range play index, because get throws otherwise
        // before the null check on the series below.
        VideoSeriesBean series = media.getVideoSeries().get(media.getPlaySeriesIndex());
        if (series != null) {
            setTitle(series.name);
        }
        // 设置集众列表
        setSeriesList(media.getVideoSeries(), media.getPlaySeriesIndex());
        updateSeriesButtons(media);
    }

    /**
     * 设置播放视频的名称
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * 更新上一集/下一集按钮
     */
    public void updateSeriesButtons(IMedia media) {
        // Visibility depends only on there being more than one episode: with 0 or 1 episodes both
        // buttons are hidden.
        final int playSeriesIndex = media.getPlaySeriesIndex();
        if (media.getVideoSeries() != null && media.getVideoSeries().size() > 1) {
            nextButton.setVisibility(View.VISIBLE);
            previewButton.setVisibility(View.VISIBLE);
            // All three branches enable both buttons, so the buttons stay enabled at the first and
            // last episode too.
            if (playSeriesIndex == 0) {
                nextButton.setEnabled(true);
                previewButton.setEnabled(true);
            } else if (playSeriesIndex == media.getVideoSeries().size() - 1) {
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

    @Override
    public void setDuration(int duration) {
        // The seek bar, the progress bar and the duration text share one scale here;
        // updateProgress later resets that scale to the buffered position.
        seekBar.setMax(duration);
        progressBar.setMax(duration);
        durationText.setText(TimeFormatter.format(duration));
    }

    @Override
    public void updateProgress(int position, int bufferedPosition) {
        super.updateProgress(position, bufferedPosition);
        // The maximum and the right-hand time follow bufferedPosition and replace what setDuration
        // set. With position 30000 and bufferedPosition 60000, the bar sits at half and the text
        // shows the formatted 60000.
        seekBar.setMax(bufferedPosition);
        seekBar.setProgress(position);
        progressBar.setMax(bufferedPosition);
        progressBar.setProgress(position);
        positionText.setText(TimeFormatter.format(position));
        durationText.setText(TimeFormatter.format(bufferedPosition));
    }

    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
        // Toggles only the spinner; showLoadingState sets the other loading visuals.
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPlayState(int playState) {
        // 保存当前的播放状态
        playStatus = playState;
        super.setPlayState(playState);
        // Only states 0, 2, 3 and 4 change widgets: 0 shows loading, 3 playing, 4 paused, and 2
        // makes the seek bar clickable. Any other value is only stored.
        switch (playState) {
            case 0:
                showLoadingState();
                break;
            case 3:
                showPlayingState();
                break;
            case 4:
                showPausedState();
                break;
            case 2:
                enableSeekBar();
                break;
            default:
                break;
        }
    }

    private void showLoadingState() {
        // Loading shows the default background and the spinner, hides the status icon and sets the
        // bottom button to its pause image.
        defaultBg.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.drawable.player_pause_button);
        portraitPlayButton.setImageResource(R.drawable.player_control_portrait_play);
        statusImage.setVisibility(View.GONE);
    }

    private void enableSeekBar() {
        seekBar.setClickable(true);
    }

    /**
     * Playing hides the source logo, the default background, the status icon and the spinner, then
     * restarts the auto-hide timer.
     */
    private void showPlayingState() {
        // 隐藏源logo
        sourceImage.setVisibility(View.INVISIBLE);
        // 显示暂停按钮
        playButton.setImageResource(R.drawable.player_pause_button);
        portraitPlayButton.setImageResource(R.drawable.player_control_portrait_pause);
        // 隐藏默认的背景
        setDefaultBgVisible(false);
        statusImage.setVisibility(View.GONE);
        setLoading(false);
        // 启动自动隐藏
        scheduleAutoHide();
    }

    @Override
    public void setDefaultBgVisible(boolean visible) {
        super.setDefaultBgVisible(visible);
        defaultBg.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showPausedState() {
        // 显示播放按钮
        playButton.setImageResource(R.drawable.player_control_status_play);
        portraitPlayButton.setImageResource(R.drawable.player_control_portrait_play);
        // The status icon appears only when the matte is hidden, so this method never leaves both
        // visible.
        if (matte.getVisibility() == View.GONE) {
            statusImage.setVisibility(View.VISIBLE);
        } else {
            statusImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDefinitions(List<PlayerDefinitionBean> definitions, PlayerDefinitionBean selectedDefinition) {
        // 显示清晰度列表
        if (definitions != null && definitions.size() > 0) {
            hasDefinitions = true;
            definitionButton.setVisibility(View.VISIBLE);
            definitionButton.setClickable(true);
            // A fresh adapter on each call replaces the previous list.
            PlayerDefinitionAdapter adpter = new PlayerDefinitionAdapter(getContext());
            adpter.setItems(definitions);
            definitionList.setAdapter(adpter);
            // indexOf relies on equals; a selection that is not found checks no row.
            int selectedIndex = definitions.indexOf(selectedDefinition);
            if (selectedIndex != -1) {
                definitionList.setItemChecked(selectedIndex, true);
            }
            // The button label changes only for a non-null selection; otherwise it keeps its old
            // text.
            if (selectedDefinition != null) {
                definitionButton.setText(selectedDefinition.definitionName);
            }
        } else {
            // 隐藏清晰度列表
            hasDefinitions = false;
            // An empty or null list hides the button, makes it unclickable and closes the panel.
            definitionButton.setVisibility(View.GONE);
            definitionButton.setClickable(false);
            definitionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSources(List<PlayerSourceBean> sources) {
        // Unlike the definition and episode cases, the empty case here hides the button and the
        // panel but does not make the button unclickable.
        if (sources != null && sources.size() > 0) {
            selectSourceText.setVisibility(View.VISIBLE);
            selectSourceText.setClickable(true);

            PlayerSourceAdapter adapter = new PlayerSourceAdapter(getContext());
            adapter.setItems(sources);
            sourceList.setAdapter(adapter);
        } else {
            // 隐藏源选择
            sourceLayout.setVisibility(View.GONE);
            selectSourceText.setVisibility(View.GONE);

        }

    }

    @Override
    public void setSeriesList(List<VideoSeriesBean> videoSeries, int playIndex) {
        // A single episode counts as none: the selector appears only for two or more episodes.
        if (videoSeries != null && videoSeries.size() > 1) {
            selectSeriesText.setVisibility(View.VISIBLE);
            selectSeriesText.setClickable(true);
            PlayerSeriesNumAdapter adapter = new PlayerSeriesNumAdapter(getContext());
            adapter.setItems(videoSeries);
            seriesList.setAdapter(adapter);
            // The play index is range-checked before its row is checked.
            if (playIndex >= 0 && playIndex < videoSeries.size()) {
                seriesList.setItemChecked(playIndex, true);
            }
        } else {
            selectSeriesText.setVisibility(View.GONE);
            selectSeriesText.setClickable(false);
            seriesLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void selectDefinition(PlayerDefinitionBean selectedDefinition) {
        // Does nothing until setDefinitions has installed an adapter; after that,
        // selectedDefinition must be non-null because its name is read.
        final PlayerDefinitionAdapter definitonAdpter = (PlayerDefinitionAdapter) definitionList.getAdapter();
        if (definitonAdpter != null) {
            List<PlayerDefinitionBean> definitions = definitonAdpter.getItems();
            if (definitions != null && definitions.size() > 0) {
                int selectedIndex = definitions.indexOf(selectedDefinition);
                if (selectedIndex != -1) {
                    definitionList.setItemChecked(selectedIndex, true);
                }
            }
            definitionButton.setText(selectedDefinition.definitionName);
        }
    }

    @Override
    public void selectSource(PlayerSourceBean selectedSource) {
        PlayLog.error("切换源改变：" + selectedSource);
        // A null selection is only logged. For a non-null one, the matching list row is checked
        // and, when the source has an icon, the logo is shown and loaded through Volley; otherwise
        // the logo stays as it was. Expects setSources to have installed an adapter first.
        if (selectedSource != null) {
            final PlayerSourceAdapter adapter = (PlayerSourceAdapter) sourceList.getAdapter();
            List<PlayerSourceBean> sources = adapter.getItems();
            if (sources != null && sources.size() > 0) {
                int selectedIndex = sources.indexOf(selectedSource);
                sourceList.setItemChecked(selectedIndex, true);
            }
            // 显示数据源站标
            if (!TextUtils.isEmpty(selectedSource.icon)) {
                sourceImage.setVisibility(View.VISIBLE);
                sourceImage.setImageUrl(selectedSource.icon, imageLoader);
            }
        }
    }

    @Override
    public void setSeries(VideoSeriesBean series) {
        // Checks the row equal to series in whatever adapter setSeriesList installed; with no
        // adapter nothing happens.
        PlayerSeriesNumAdapter adapter = (PlayerSeriesNumAdapter) seriesList.getAdapter();
        if (adapter != null) {
            List<VideoSeriesBean> items = adapter.getItems();
            if (items != null && items.size() > 0) {
                int index = items.indexOf(series);
                seriesList.setItemChecked(index, true);
            }
        }
    }

    @Override
    public void setVolumeLevel(int index, int max) {
        super.setVolumeLevel(index, max);
        PlayLog.error("初始化播放器的最大音量：" + max);
        PlayLog.error("初始化播放器的当前音量：" + index);
        // These fields are the base state the gesture listener starts from on each drag.
        this.maxVolume = max;
        this.volume = index;
        // volumeText is null until bindHost has inflated the views, so this method can run earlier
        // without failing.
        if (this.volumeText != null) {
            this.volumeText.setText(String.valueOf(index));
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Each call restarts a 5000 ms countdown on a new Timer; the cancelled Timer fires nothing.
     */
    public void scheduleAutoHide() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        hideTimer = new Timer();
        hideTimer.schedule(new HideControlsTask(), 5000);
    }

    /**
     * Runs on the Timer's background thread, so it only posts HideControlsRunnable to the UI
     * thread, where views may be changed; the context must be an Activity.
     */
    class HideControlsTask extends TimerTask {
        private HideControlsTask() {
        }

        @Override
        public void run() {
            ((Activity) context).runOnUiThread(new HideControlsRunnable(this));
        }

    }

    /**
     * 延迟任务
     *
     */
    class DelayThread extends Thread {
        /**
         * Waits HIDE_DELAY_MS (2500 ms) on its own thread, then posts HidePanelTask to the UI
         * thread; an interrupt is only logged, and the task is still posted.
         */
        @Override
        public void run() {
            try {
                // 延时2.5秒
                sleep(HIDE_DELAY_MS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            ((Activity) context).runOnUiThread(new HidePanelTask(this));
        }
    }
}
