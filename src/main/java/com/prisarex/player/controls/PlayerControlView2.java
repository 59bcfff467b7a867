/*
 * A landscape player control overlay. bindHost inflates the layout, wires the listener objects,
 * and builds the gesture detector and fade animation, so every method that touches views needs
 * bindHost to have run first. The player drives the overlay through setPlayState, setErrorState,
 * updateProgress, setDuration, setSources and setDefinitions. The helper listener classes read and
 * change its package-private views and flags directly. Interactions call resetHideTimer, which
 * schedules HideControlsTask on a java.util.Timer; after five seconds the task moves to the UI
 * thread and collapses the bars, while HideDelayThread separately hides the lock box when locked.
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
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.cache.VolleyManager;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.prisarex.player.adapter.PlayerDefinitionAdapter;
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
 * 横屏播放控制视图
 */
public class PlayerControlView2 extends BaseControlView {

    /**
     * Taken from VolleyManager in initViews and used only to load source icons into sourceImage.
     */
    private ImageLoader imageLoader;

    private RelativeLayout rootView;

    private ImageView defaultBgView;
    /**
     * Full-screen tap surface. Clicks go to ControlClickListener3 and raw touches to
     * ViewTouchListener. Other classes call performClick on it to toggle the bars.
     */
    View touchView;
    private ProgressBar loadingView;

    /**
     * Centre play icon shown while paused with the bars hidden. Clicking it toggles playback.
     */
    ImageView statusView;
    private NetworkImageView sourceImage;
    private LinearLayout loadingSourceView;

    //错误提示
    private View errorNoticeView;
    private ImageView noticeBg;
    private TextView noticeText;
    private TextView webviewButton;

    //标题
    RelativeLayout titleBar;
    private ImageView backButton;
    private TextView titleName;

    //锁
    CheckBox lockCheckBox;

    private TextView selectSourceButton;
    private TextView definitionButton;
    //播放源
    View sourceLayout;
    private ListView sourceList;
    //清晰度
    View definitionLayout;
    private ListView definitionList;

    //是否有可选的清晰度
    boolean hasDefinitions = false;

    //底部
    RelativeLayout bottomBar;
    private TextView currentPositionText;
    private SeekBar seekBar;
    /**
     * Thin progress line shown while the bars are hidden. It follows the same maximum and progress
     * as seekBar.
     */
    ProgressBar progressBar;
    private TextView totalLengthText;
    /**
     * Dim layer behind the bars. showPausedState treats its GONE state as meaning the bars are
     * hidden.
     */
    View matte;
    /**
     * Dim layer behind the source and definition panels. ControlClickListener3 takes its
     * visibility to mean a panel is open.
     */
    View matteRight;
    LinearLayout controlBarLayout;
    private ImageView playButton;

    //右边播放源布局
    View rightLayout;

    //加锁的状态
    boolean locked = false;

    //声音和亮度调整
    TextView volumeText;
    TextView brightnessText;

    //播放的状态
    int errorState;
    /**
     * Last value passed to setPlayState. ControlClickListener3 and HideControlsRunnable2 read it
     * to decide what a tap or the timer shows.
     */
    int playState;

    //自动隐藏布局的定时器
    private Timer hideTimer;

    //渐显的Animation
    Animation alphaInAnimation;

    /**
     * No views exist after construction; they are created in bindHost.
     */
    public PlayerControlView2(Context context) {
        super(context);
    }

    @Override
    public void bindHost(PlayerHost host) {
        super.bindHost(host);
        // initViews must run before the gesture detector is built, because volumeText and
        // brightnessText are passed into it and would still be null otherwise.
        initViews();
        gestureDetector = new GestureDetector(getContext(), new VolumeBrightnessGestureListener(this, volumeText, brightnessText));
        alphaInAnimation = AnimationUtils.loadAnimation(context, R.anim.alpha_in);
    }

    private void initViews() {
        imageLoader = VolleyManager.getInstance().getImageLoader();
        // Inflated with no parent, so rootView stays detached; getView hands it out.
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.player_html_video_landscape, null);
        defaultBgView = (ImageView) rootView.findViewById(R.id.player_default_bg);
        touchView = rootView.findViewById(R.id.player_touch_view);
        loadingView = (ProgressBar) rootView.findViewById(R.id.player_loading_view);
        statusView = (ImageView) rootView.findViewById(R.id.player_status);
        sourceImage = (NetworkImageView) rootView.findViewById(R.id.player_source);
        loadingSourceView = (LinearLayout) rootView.findViewById(R.id.player_loading_source_view);
        // Touches feed gesture detection for volume and brightness, while completed taps reach the
        // click listener.
        touchView.setOnTouchListener(touchListener);
        touchView.setOnClickListener(controlClickListener);
        statusView.setOnClickListener(controlClickListener);

        //不能播放的提示
        errorNoticeView = rootView.findViewById(R.id.player_error_notice_view);
        noticeBg = (ImageView) rootView.findViewById(R.id.player_notice_bg);
        noticeText = (TextView) rootView.findViewById(R.id.player_notice_text);
        webviewButton = (TextView) rootView.findViewById(R.id.player_webview_button);
        webviewButton.setOnClickListener(controlClickListener);

        //标题
        titleBar = (RelativeLayout) rootView.findViewById(R.id.player_title_bar);
        backButton = (ImageView) rootView.findViewById(R.id.palyer_back_button);
        titleName = (TextView) rootView.findViewById(R.id.player_title_name);
        backButton.setOnClickListener(controlClickListener);

        //锁定条
        lockCheckBox = (CheckBox) rootView.findViewById(R.id.player_lock_checked);
        lockCheckBox.setOnCheckedChangeListener(lockCheckedListener);

        //右边布局遮盖层
        rightLayout = rootView.findViewById(R.id.player_right_layout);
        //右边播放源选择界面
        sourceLayout = rootView.findViewById(R.id.player_source_layout);
        //右边播放源清晰度选择布局
        definitionLayout = rootView.findViewById(R.id.player_definition_layout);

        selectSourceButton = (TextView) rootView.findViewById(R.id.player_select_source);
        definitionButton = (TextView) rootView.findViewById(R.id.player_definition_button);
        sourceList = (ListView) rootView.findViewById(R.id.player_select_source_listview);
        definitionList = (ListView) rootView.findViewById(R.id.player_definition_view);
        selectSourceButton.setOnClickListener(controlClickListener);
        definitionButton.setOnClickListener(controlClickListener);
        sourceList.setOnItemClickListener(sourceClickListener);
        definitionList.setOnItemClickListener(definitionClickListener);

        //底部
        bottomBar = (RelativeLayout) rootView.findViewById(R.id.player_bottom_bar);
        currentPositionText = (TextView) rootView.findViewById(R.id.current_position);
        totalLengthText = (TextView) rootView.findViewById(R.id.total_length);
        seekBar = (SeekBar) rootView.findViewById(R.id.play_seekbar);
        progressBar = (ProgressBar) rootView.findViewById(R.id.play_progress);
        matte = rootView.findViewById(R.id.player_matte);
        matteRight = rootView.findViewById(R.id.player_matte_right);
        controlBarLayout = (LinearLayout) rootView.findViewById(R.id.player_control_bar_layout);
        playButton = (ImageView) rootView.findViewById(R.id.player_play_button);

        //音量和亮度的提示文字
        volumeText = (TextView) rootView.findViewById(R.id.center_volume);
        brightnessText = (TextView) rootView.findViewById(R.id.center_brightness);

        playButton.setOnClickListener(controlClickListener);
        seekBar.setOnSeekBarChangeListener(seekListener);
    }

    /**
     * CompoundButton接口属性事件处理器
     */
    private CompoundButton.OnCheckedChangeListener lockCheckedListener = new LockCheckedListener2(this);

    /**
     * Lets code outside the package see whether the overlay is locked.
     */
    public boolean isLocked() {
        return locked;
    }

    /**
     * SeekBar接口属性事件处理器
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new ProgressSeekListener(this);

    @Override
    public void setMedia(IMedia media) {
        // A null video leaves the previous title in place.
        VideoBean video = media.getVideo();
        if (video != null) {
            titleName.setText(video.name);
        }
    }

    @Override
    public void setDuration(int duration) {
        // Both bars get the same maximum, so progress values from updateProgress and seeks share
        // one scale.
        seekBar.setMax(duration);
        progressBar.setMax(duration);
        totalLengthText.setText(TimeFormatter.format(duration));
    }

    @Override
    public void updateProgress(int position, int duration) {
        // The maximum is reset on every call. For example, position 30000 with duration 120000
        // puts both bars at a quarter of their width.
        super.updateProgress(position, duration);
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        progressBar.setMax(duration);
        progressBar.setProgress(position);
        currentPositionText.setText(TimeFormatter.format(position));
        totalLengthText.setText(TimeFormatter.format(duration));
    }

    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPlayState(int playState) {
        // Stored first so the listener classes, which read playState, see the new value. Values
        // other than 0, 2, 3 and 4 only store it and update the base class.
        this.playState = playState;
        super.setPlayState(playState);
        switch (playState) {
            case 0:
                showLoadingState();
                break;
            case 2:
                showSeekableState();
                break;
            case 3:
                showControlsState();
                break;
            case 4:
                showPausedState();
                break;
        }
    }

    private void showLoadingState() {
        // Shows the default background and spinner and sets the play button to the pause image,
        // with the centre status icon hidden.
        defaultBgView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.drawable.player_pause_button);
        statusView.setVisibility(View.GONE);

    }

    private void showSeekableState() {
        // Lets the seek bar take clicks and hides the source icon.
        seekBar.setClickable(true);
        sourceImage.setVisibility(View.INVISIBLE);

    }

    @Override
    public void setDefaultBgVisible(boolean defaultBgVisible) {
        super.setDefaultBgVisible(defaultBgVisible);
        defaultBgView.setVisibility(defaultBgVisible ? View.VISIBLE : View.GONE);
    }

    private void showControlsState() {
        // Forces the bars on and starts the hide timer, so entering state 3 shows the controls for
        // five seconds before they collapse.
        bottomBar.setVisibility(View.VISIBLE);
        controlBarLayout.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.VISIBLE);
        lockCheckBox.setVisibility(View.VISIBLE);
        //隐藏播放源图标
        sourceImage.setVisibility(View.INVISIBLE);
        //显示暂停按钮
        playButton.setImageResource(R.drawable.player_pause_button);
        //隐藏默认背景
        setDefaultBgVisible(false);
        //隐藏播放的状态
        statusView.setVisibility(View.GONE);
        //关闭加载动画
        setLoading(false);
        //定时隐藏控制条
        resetHideTimer();
    }

    private void showPausedState() {
        // If matte is GONE, the bars are hidden and the centre icon is shown as the way to resume.
        // Otherwise the icon is hidden so it does not sit under the bars.
        playButton.setImageResource(R.drawable.player_control_status_play);
        if (matte.getVisibility() == View.GONE) {
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDefinitions(List<PlayerDefinitionBean> definitions, PlayerDefinitionBean currentDefinition) {
        // A new adapter is built on every call, replacing any earlier list and its checked row.
        if (definitions != null && definitions.size() > 0) {
            hasDefinitions = true;
            //显示切换清晰度的按钮
            definitionButton.setVisibility(View.VISIBLE);
            definitionButton.setClickable(true);
            //list
            PlayerDefinitionAdapter adapter = new PlayerDefinitionAdapter(getContext());
            adapter.setItems(definitions);
            definitionList.setAdapter(adapter);

            // indexOf matches by equals and gives -1 when the current definition is not in the
            // list, which leaves no row checked.
            int index = definitions.indexOf(currentDefinition);
            if (index != -1) {
                definitionList.setItemChecked(index, true);
            }
            // A null currentDefinition keeps whatever text the button had.
            if (currentDefinition != null) {
                definitionButton.setText(currentDefinition.definitionName);
            }
        } else {
            // With hasDefinitions false, ControlClickListener3 ignores clicks on the definition
            // button, and any open definition panel is closed here.
            hasDefinitions = false;
            definitionButton.setVisibility(View.GONE);
            definitionButton.setClickable(false);
            definitionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSources(List<PlayerSourceBean> sources) {
        // A new adapter replaces the earlier source list on each non-empty call. An empty or null
        // list hides both the button and the panel.
        if (sources != null && sources.size() > 0) {
            selectSourceButton.setVisibility(View.VISIBLE);
            selectSourceButton.setClickable(true);
            //list
            PlayerSourceAdapter adapter = new PlayerSourceAdapter(getContext());
            adapter.setItems(sources);
            sourceList.setAdapter(adapter);
        } else {
            sourceLayout.setVisibility(View.GONE);
            selectSourceButton.setVisibility(View.GONE);
        }
    }

    /**
     * 切换清晰度
     */
    @Override
    public void selectDefinition(PlayerDefinitionBean definition) {
        // The adapter is null until setDefinitions has supplied a non-empty list, and then nothing
        // changes. Once it exists, definition must not be null, because its name is read for the
        // button text.
        PlayerDefinitionAdapter adapter = (PlayerDefinitionAdapter) definitionList.getAdapter();
        if (adapter != null) {
            List<PlayerDefinitionBean> definitions = adapter.getItems();
            if (definitions != null && definitions.size() > 0) {
                int index = definitions.indexOf(definition);
                if (index != -1) {
                    definitionList.setItemChecked(index, true);
                }
            }
            definitionButton.setText(definition.definitionName);
        }
    }

    @Override
    public void selectSource(PlayerSourceBean source) {
        // PlayLog.error is the logging call this view uses for all messages, not only failures.
        PlayLog.error("切换播放源：" + source);
        if (source != null) {
            // A null source changes nothing. The adapter is null until setSources has supplied a
            // list, and then only the icon is updated.
            PlayerSourceAdapter adapter = (PlayerSourceAdapter) sourceList.getAdapter();
            List<PlayerSourceBean> sources = adapter != null ? adapter.getItems() : null;
            if (sources != null && sources.size() > 0) {
                int index = sources.indexOf(source);
                sourceList.setItemChecked(index, true);

            }
            // The icon is loaded through Volley only when its URL is non-empty. Otherwise
            // sourceImage keeps its current visibility and image.
            if (!TextUtils.isEmpty(source.icon)) {
                PlayLog.error("加载播放源的图标" + source.icon);
                sourceImage.setVisibility(View.VISIBLE);
                sourceImage.setImageUrl(source.icon, imageLoader);
            }
        }
    }

    /**
     * 播放源和清晰度列表的点击切换事件
     */
    private AdapterView.OnItemClickListener definitionClickListener = new DefinitionItemClickListener(this);

    /**
     * Like the other listener fields, this one is created by a field initializer during
     * construction. It therefore already exists when initViews, run later from bindHost, registers
     * it.
     */
    private AdapterView.OnItemClickListener sourceClickListener = new SourceItemClickListener2(this);

    private View.OnClickListener controlClickListener = new ControlClickListener3(this);

    View.OnTouchListener touchListener = new ViewTouchListener(this);

    @Override
    public void setVolumeLevel(int level, int maxVolume) {
        super.setVolumeLevel(level, maxVolume);
        // volume and maxVolume are fields inherited from BaseControlView. volumeText is null
        // before bindHost, hence the check.
        this.maxVolume = maxVolume;
        this.volume = level;
        if (volumeText != null) {
            volumeText.setText(String.valueOf(level));
        }
    }

    @Override
    public View getView() {
        // Returns null until bindHost has inflated the layout.
        return rootView;
    }

    /**
     * 定时隐藏计时器
     */
    class HideControlsTask extends TimerTask {
        /**
         * Gives HideControlsRunnable2 access to the enclosing view.
         */
        final PlayerControlView2 outer = PlayerControlView2.this;

        /**
         * Private, so new tasks come only from resetHideTimer in this class.
         */
        private HideControlsTask() {
        }

        /**
         * TimerTask runs on the Timer's own background thread, so the view changes are posted to
         * the UI thread. The cast requires context to be an Activity.
         */
        @Override
        public void run() {
            ((Activity) context).runOnUiThread(new HideControlsRunnable2(this));
        }
    }

    /**
     * Each start creates a separate thread, so repeated taps queue several delayed hides. Each
     * hide only acts if the view is still locked and the box is visible.
     */
    class HideDelayThread extends Thread {
        final PlayerControlView2 outer = PlayerControlView2.this;

        @Override
        public void run() {
            try {
                // An interruption is only logged, and the hide is then posted early.
                sleep(2500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            ((Activity) context).runOnUiThread(new LockHideRunnable(this));
        }
    }

    @Override
    public void release() {
        // Cancelling stops any pending HideControlsTask from firing after release. Clearing the
        // field lets a later resetHideTimer start fresh.
        super.release();
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    public void resetHideTimer() {
        // A cancelled java.util.Timer cannot take new tasks, so a new Timer is made on every
        // reset. The 5000 ms delay restarts from the latest interaction.
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        hideTimer = new Timer();
        hideTimer.schedule(new HideControlsTask(), 5000L);
    }

    /**
     * Used for errorState 3. It hides the bars, lock and source icon, and shows the network notice
     * without the web page button.
     */
    private void showNetworkError() {
        PlayLog.error("网络状态不正常，页面显示不正常");
        setLoading(false);
        bottomBar.setVisibility(View.GONE);
        controlBarLayout.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);
        lockCheckBox.setVisibility(View.GONE);
        errorNoticeView.setVisibility(View.VISIBLE);
        noticeBg.setImageResource(R.drawable.player_error_net);
        noticeText.setText("网络不佳,请检查网络");
        webviewButton.setVisibility(View.GONE);
        sourceImage.setVisibility(View.GONE);
    }

    /**
     * Used for errorState 2. It restores the bars and lock and removes the notice, but leaves the
     * source icon hidden.
     */
    private void showNetworkOk() {
        PlayLog.error("网络状态正常，页面显示正常");
        bottomBar.setVisibility(View.VISIBLE);
        controlBarLayout.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.VISIBLE);
        lockCheckBox.setVisibility(View.VISIBLE);
        errorNoticeView.setVisibility(View.GONE);
    }

    /**
     * Used for errorState 5. Unlike the error states, it leaves the bars and lock as they are and
     * only puts the completion notice over the video.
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
     * Used for errorState 1. It has the same layout as the network error but with the play-error
     * image and text.
     */
    private void showPlayError() {
        PlayLog.error("html---->错误：不能播放");
        setLoading(false);
        bottomBar.setVisibility(View.GONE);
        controlBarLayout.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);
        lockCheckBox.setVisibility(View.GONE);
        errorNoticeView.setVisibility(View.VISIBLE);
        noticeBg.setImageResource(R.drawable.player_error_play);
        noticeText.setText("您播放的影片被UFO劫持了");
        webviewButton.setVisibility(View.GONE);
        sourceImage.setVisibility(View.GONE);
    }

    /**
     * Used for errorState 0. It shows the same views as showNetworkOk.
     */
    private void showNormalState() {
        bottomBar.setVisibility(View.VISIBLE);
        controlBarLayout.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.VISIBLE);
        lockCheckBox.setVisibility(View.VISIBLE);
        errorNoticeView.setVisibility(View.GONE);
    }

    /**
     * The value is stored before switching. Values 4 and anything outside 0 to 5 only store it,
     * and ControlClickListener3 lets taps through only for 0, 2 and 5.
     */
    public void setErrorState(int errorState) {
        this.errorState = errorState;
        PlayLog.error("html---->播放错误处理：" + errorState);
        switch (errorState) {
            case 0:
                showNormalState();
                break;

            case 1:
                showPlayError();
                break;

            case 2:
                showNetworkOk();
                break;

            case 3:
                showNetworkError();
                break;

            case 5:
                showPlayComplete();
                break;
        }
    }

}
