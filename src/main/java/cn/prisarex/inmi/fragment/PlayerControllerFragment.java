/*
 * Drives a remote-control player screen. onAttach takes the host activity's
 * RemoteControlPlayManager and registers this fragment as its PlayerStateListener, and onDetach
 * unregisters it. Player callbacks such as onPositionChanged, onSourcesLoaded, onDefinitionsLoaded
 * and onPlayingChanged fill and enable widgets. Clicks, the seek bar and the two checkboxes send
 * commands back through the same manager, partly via small listener classes that read this
 * fragment's package-visible fields. Widgets start disabled in resetUi and are switched on only as
 * matching state arrives; series lists come in through seriesCallback, and picks go to the
 * VideoPlayCallback host.
 */
package cn.prisarex.inmi.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.BaseRemoteControlActivity;
import cn.prisarex.inmi.activity.UiHelpers;
import cn.prisarex.inmi.activity.VideoPlayCallback;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.inmi.dialog.DefinitionDialog;
import cn.prisarex.inmi.dialog.PlayerSourceDialog;
import cn.prisarex.inmi.dialog.ScreenRatioDialog;
import cn.prisarex.inmi.dialog.SeriesDialog;
import cn.prisarex.inmi.dialog.SeriesGridDialog;
import cn.prisarex.inmi.dialog.SeriesListDialog;
import cn.prisarex.inmi.dialog.SeriesPagerDialog;
import cn.prisarex.inmi.dialog.SeriesSelectCallback;
import cn.prisarex.inmi.net.ResponseCallback;

import com.prisarex.player.controller.PlayerStateListener;
import com.prisarex.player.controller.impl.RemoteControlPlayManager;
import com.prisarex.player.model.PlayerDefinitionBean;
import com.prisarex.player.model.PlayerSourceBean;
import com.prisarex.player.model.ScreenRatioBean;
import com.prisarex.player.toast.DefinitionUtil;
import com.prisarex.player.toast.PlayLog;
import com.prisarex.player.toast.TimeFormatter;
import org.common.android.util.ToastUtils;

import cn.prisarex.protocol.constant.Definition;
import cn.prisarex.protocol.constant.ScaleMode;

import java.util.List;

/**
 * 遥控播放控制界面的抽象基类
 */
public abstract class PlayerControllerFragment extends TaldelorListenerFragment
        implements View.OnClickListener, UiHelpers.Action, DefinitionDialog.DefinitionSelectListener,
        ScreenRatioDialog.ScreenRatioListener, PlayerSourceDialog.PlayerSourceListener,
        PageChangeListener, PlayerStateListener {

    protected static final int HIDE_DELAY_MS = 2000;
    /**
     * Volume moves by this many units per button press, both in the local counter and in the
     * relative command sent in onClick.
     */
    private static final int UNIT_STEP = 1;
    /**
     * Set from the "video" parcelable argument in onCreate; SeriesLoadCallback matches responses
     * against its vid, and it is passed to the host whenever the episode changes.
     */
    protected VideoBean video;
    /**
     * The attaching activity seen as a VideoPlayCallback; it receives the video, the series list
     * and the chosen index.
     */
    VideoPlayCallback host;
    /**
     * Package-visible so the listener classes can send commands; every sender in this file and in
     * those classes tests it for null first.
     */
    RemoteControlPlayManager playerController;
    private BaseRemoteControlActivity remoteActivity;
    private PlayerSourceDialog sourceDialog;
    private DefinitionDialog definitionDialog;
    private ScreenRatioDialog ratioDialog;
    /**
     * Last series reported by onSeriesLoaded or picked in the series dialog; showSeriesSelector
     * uses it to preselect a row.
     */
    VideoSeriesBean currentSeries;
    private SeekBar progressBar;
    private TextView currentPositionText;
    private TextView totalLengthText;
    private CheckBox danmuCheck;
    private TextView powerOffText;
    private CheckBox centerCheck;
    ImageView lastButton;
    ImageView nextButton;
    private ImageView volumeUpButton;
    private ImageView volumeDownButton;
    private TextView loadingRing; // 加载动画
    private TextView loadingText;
    private TextView sourceText;
    private TextView definitionText;
    private TextView screenRatioText;
    TextView selectionsText;
    TextView selectionsCountText;
    /**
     * Local copy of the remote volume, set by onProgressUpdated and stepped in onClick; a
     * maxVolume of 0 turns off the upper clamp.
     */
    private int volume;
    private int maxVolume;
    /**
     * Set to true on the first onPageChanged and never cleared in this file.
     */
    private boolean volumeAdjusted = false;
    /**
     * These three hold the current choices, which are pushed into their dialogs when a dialog is
     * opened or is already showing.
     */
    private PlayerSourceBean currentSource;
    private PlayerDefinitionBean currentDefinition;
    private ScreenRatioBean screenRatio;
    /**
     * A new dialog is built on each showSeriesSelector call; SeriesPickHandler dismisses it after
     * a pick.
     */
    SeriesDialog seriesDialog;
    /**
     * Filled by SeriesLoadCallback and cleared by resetUi; a non-empty list is what enables the
     * episode controls.
     */
    List<VideoSeriesBean> seriesList;
    private List<PlayerSourceBean> sourceList;
    private List<PlayerDefinitionBean> definitionList;
    /**
     * Loaded in initViews and run on the loading ring until the first position update arrives.
     */
    private Animation rotateAnimation;

    /**
     * Both casts throw ClassCastException unless the activity is a VideoPlayCallback and a
     * BaseRemoteControlActivity; once attached, the fragment gets player callbacks until onDetach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host = (VideoPlayCallback) activity;
        remoteActivity = (BaseRemoteControlActivity) activity;
        if (null != remoteActivity) {
            playerController = remoteActivity.getPlayerController();
            playerController.addListener(this);
        }
    }

    /**
     * Unregisters before the fragment loses its activity, so the manager stops calling into
     * widgets that belong to it.
     */
    @Override
    public void onDetach() {
        if (playerController != null) {
            playerController.removeListener(this);
        }
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments that hold a "video" parcelable.
        video = (VideoBean) getArguments().getParcelable("video");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_ps_controller, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Widget lookup needs the inflated view, so all setup waits for this point.
        initViews(view);
    }

    /**
     * Binds every widget and hooks up its listener, then leaves the screen waiting: controls
     * disabled by resetUi, spinner running, and run() called as a hook for subclasses.
     */
    private void initViews(View rootView) {
        progressBar = (SeekBar) rootView.findViewById(R.id.play_seekbar);
        currentPositionText = (TextView) rootView.findViewById(R.id.current_position);
        totalLengthText = (TextView) rootView.findViewById(R.id.total_length);
        danmuCheck = (CheckBox) rootView.findViewById(R.id.checked_danmu);
        powerOffText = (TextView) rootView.findViewById(R.id.text_power_off);

        // The listener fields are set by field initializers during construction, so they already
        // exist here.
        progressBar.setOnSeekBarChangeListener(seekListener);
        danmuCheck.setOnCheckedChangeListener(danmuListener);
        powerOffText.setOnClickListener(this);

        centerCheck = (CheckBox) rootView.findViewById(R.id.center_button);
        lastButton = (ImageView) rootView.findViewById(R.id.text_last);
        nextButton = (ImageView) rootView.findViewById(R.id.text_next);

        volumeUpButton = (ImageView) rootView.findViewById(R.id.text_volume_up);
        volumeDownButton = (ImageView) rootView.findViewById(R.id.text_volume_down);
        loadingRing = (TextView) rootView.findViewById(R.id.inner_ring);
        loadingText = (TextView) rootView.findViewById(R.id.center_progress);

        centerCheck.setOnCheckedChangeListener(playListener);
        lastButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        volumeUpButton.setOnClickListener(this);
        volumeDownButton.setOnClickListener(this);

        sourceText = (TextView) rootView.findViewById(R.id.text_source);
        definitionText = (TextView) rootView.findViewById(R.id.text_definition);
        screenRatioText = (TextView) rootView.findViewById(R.id.text_screen_ratio);
        selectionsText = (TextView) rootView.findViewById(R.id.text_selections);
        selectionsCountText = (TextView) rootView.findViewById(R.id.text_selections_count);

        sourceText.setOnClickListener(this);
        definitionText.setOnClickListener(this);
        screenRatioText.setOnClickListener(this);
        selectionsText.setOnClickListener(this);
        rotateAnimation  = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);

        // resetUi calls onSourceLoaded and onVideoInfo, which write to sourceText and
        // screenRatioText, so it must run after every findViewById above.
        resetUi();
        showLoading();
        run();
    }

    /**
     * Returns every control to its empty state, except that the volume buttons stay enabled.
     */
    private void resetUi() {
        if (sourceList != null) {
            sourceList.clear();
        }
        sourceList = null;

        // A blank bean goes through onSourceLoaded, so currentSource is replaced and the source
        // label is recomputed from it.
        onSourceLoaded(new PlayerSourceBean());

        if (definitionList != null) {
            definitionList.clear();
        }
        definitionList = null;

        // A null scale mode resets the ratio label and makes it unclickable.
        onVideoInfo(null);

        seriesList = null;
        selectionsCountText.setVisibility(View.GONE);
        selectionsCountText.setText("0");
        centerCheck.setEnabled(false);
        // If the box was checked, this change fires PlaySwitchListener, which sends onStop() to
        // the player.
        centerCheck.setChecked(false);
        danmuCheck.setEnabled(false);
        // Likewise, unchecking a checked barrage box sends setBarrageOpen(false) through
        // DanmuSwitchListener.
        danmuCheck.setChecked(false);
        powerOffText.setEnabled(false);

        // A max of 0 keeps the bar empty until onPositionChanged supplies a length.
        progressBar.setMax(0);
        progressBar.setEnabled(false);
        progressBar.setProgress(0);

        currentPositionText.setText(TimeFormatter.format(0));
        totalLengthText.setText(TimeFormatter.format(0));

        lastButton.setEnabled(false);
        nextButton.setEnabled(false);
        volumeUpButton.setEnabled(true);
        volumeDownButton.setEnabled(true);

        sourceText.setEnabled(false);
        selectionsText.setEnabled(false);
        definitionText.setEnabled(false);
        screenRatioText.setEnabled(false);
    }

    /**
     * Used when the user picks another source. The old source's definitions no longer apply, and
     * play stays disabled until onPlayingChanged re-enables it.
     */
    private void clearDefinitions() {
        if (definitionList != null) {
            definitionList.clear();
        }
        definitionList = null;
        centerCheck.setEnabled(false);
        centerCheck.setChecked(false);
        definitionText.setEnabled(false);
        screenRatioText.setEnabled(false);
    }

    /**
     * SeriesPickHandler calls this before the host loads another episode. It clears source,
     * definition and progress state as resetUi does, but leaves the series list, barrage box,
     * power, ratio, volume and episode buttons as they are.
     */
    final void resetSourceState() {
        if (sourceList != null) {
            sourceList.clear();
        }
        sourceList = null;

        onSourceLoaded(new PlayerSourceBean());

        if (definitionList != null) {
            definitionList.clear();
        }
        definitionList = null;

        centerCheck.setEnabled(false);
        centerCheck.setChecked(false);

        progressBar.setMax(0);
        progressBar.setEnabled(false);
        progressBar.setProgress(0);

        currentPositionText.setText(TimeFormatter.format(0));
        totalLengthText.setText(TimeFormatter.format(0));

        sourceText.setEnabled(false);
        definitionText.setEnabled(false);
    }

    private void showLoading() {
        loadingRing.setVisibility(View.VISIBLE);
        loadingRing.startAnimation(rotateAnimation);
    }

    /**
     * The animation is cleared before hiding so the rotation stops.
     */
    private void hideLoading() {
        loadingRing.clearAnimation();
        loadingRing.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 电源开关
            case R.id.text_power_off:
                if (playerController != null) {
                    playerController.stopPlayback();
                }
                break;

            // 上一集
            case R.id.text_last:
                if (playerController != null) {
                    playerController.playPreviousSeries();
                }
                break;
            // 下一集
            case R.id.text_next:
                if (playerController != null) {
                    playerController.playNextSeries();
                }
                break;
            // 音量加
            case R.id.text_volume_up:
                if (playerController != null) {
                    // Example: volume 9 with max 10 gives 10; pressing again gives 11, which is
                    // clamped back to 10. With max 0 the counter is not clamped. The player gets
                    // the same +1 step in every case.
                    volume += UNIT_STEP;
                    PlayLog.error("#音量加："+volume);
                    if (volume >= maxVolume && maxVolume != 0) {
                        volume = maxVolume;
                    }
                    playerController.onVolumeChanged(UNIT_STEP);
                }
                break;
            // 音量减
            case R.id.text_volume_down:
                if (playerController != null) {
                    volume -= UNIT_STEP;
                    // The counter floors at 0, but a -1 step is still sent from 0.
                    if (volume <= 0) {
                        volume = 0;
                    }
                    PlayLog.error("#音量减："+volume);
                    playerController.onVolumeChanged(-UNIT_STEP);
                }
                break;
            // 播放源
            case R.id.text_source:
                // The dialog opens only for a non-empty list. It is built once and reused, and it
                // is refilled on every open from the latest list.
                if (sourceList != null && sourceList.size() > 0) {
                    if (sourceDialog == null) {
                        sourceDialog = new PlayerSourceDialog(getActivity());
                        sourceDialog.setSourceListener(this);
                    }
                    sourceDialog.show();
                    PlayLog.error("##UI:当前播放的源的列表："+sourceList);
                    sourceDialog.setSources(sourceList);
                    PlayLog.error("##UI:当前播放的源"+currentSource);
                    if (currentSource != null) {
                        sourceDialog.selectSource(currentSource);
                    }
                } else {
                    ToastUtils.show(getActivity(), "无播放源信息");
                }
                break;
            // 选集
            case R.id.text_selections:
                // Without a video or a non-empty series list, the click does nothing.
                if (video != null && seriesList != null && seriesList.size() > 0) {
                    showSeriesSelector(video.category, seriesList);
                }
                break;
            // 清晰度
            case R.id.text_definition:
                if (definitionList != null && definitionList.size() > 0) {
                    if (definitionDialog == null) {
                        definitionDialog = new DefinitionDialog(getActivity());
                        definitionDialog.setSelectListener(this);
                    }
                    definitionDialog.show();
                    definitionDialog.setDefinitions(definitionList);
                    if (currentDefinition != null) {
                        definitionDialog.setSelectedDefinition(currentDefinition);
                    }
                }
                break;
            // 屏幕比例
            case R.id.text_screen_ratio:
                // This dialog opens even when no ratio is known yet; in that case nothing is
                // preselected.
                if (ratioDialog == null) {
                    ratioDialog = new ScreenRatioDialog(getActivity());
                    ratioDialog.setRatioListener(this);
                }
                ratioDialog.show();
                if (screenRatio != null) {
                    ratioDialog.selectRatio(screenRatio);
                }
                break;
        }
    }

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);

    private CompoundButton.OnCheckedChangeListener danmuListener = new DanmuSwitchListener(this);

    private CompoundButton.OnCheckedChangeListener playListener = new PlaySwitchListener(this);

    /**
     * The index is ignored; only the first call changes state.
     */
    @Override
    public void onPageChanged(int index) {
        if (!volumeAdjusted) {
            volumeAdjusted = true;
        }
    }

    /**
     * Chooses the dialog layout by category: 3 gives a grid, 5 a list and 6 a pager. Any other
     * category gives a list when the first series name is longer than three characters and a grid
     * otherwise, so "Ep1" gets a grid. A null or empty category counts as 0, and a list with one
     * item always uses the list dialog.
     */
    private void showSeriesSelector(String category, List<VideoSeriesBean> seriesList) {
        if(category == null || "".equals(category)) category = "0";
        if (seriesList != null && seriesList.size() > 1) {
            switch (Integer.valueOf(category)) {
                case 3:
                    seriesDialog = new SeriesGridDialog(getActivity());
                    break;
                case 5:
                    seriesDialog = new SeriesListDialog(getActivity());
                    break;
                case 6:
                    seriesDialog = new SeriesPagerDialog(getActivity());
                    break;
                default:
                    VideoSeriesBean desc = seriesList.get(0);
                    boolean isDesc = false;
                    if (!TextUtils.isEmpty(desc.name) && desc.name.length() > 3) {
                        isDesc = true;
                    }
                    if (isDesc) {
                        seriesDialog = new SeriesListDialog(getActivity());
                    } else {
                        seriesDialog = new SeriesGridDialog(getActivity());
                    }
            }
        } else {
            seriesDialog = new SeriesListDialog(getActivity());
        }

        if (currentSeries != null) {
            // The lookup uses VideoSeriesBean equality; when the current series is missing or
            // unmatched, row 0 is preselected.
            int position = this.seriesList.indexOf(currentSeries);
            if (position != -1) {
                seriesDialog.updateSeries(true, position, video, this.seriesList);
            } else {
                seriesDialog.updateSeries(true, 0, video, this.seriesList);
            }
        } else {
            seriesDialog.updateSeries(true, 0, video, this.seriesList);
        }

        // The callback is attached before show so the first pick reaches SeriesPickHandler.
        seriesDialog.setCallback(selectCallback);
        seriesDialog.show();
    }

    /**
     * Carries the remote volume and its maximum; they are stored for the clamping in onClick, and
     * both volume buttons are re-enabled.
     */
    @Override
    public void onProgressUpdated(int volume, int maxVolume) {
        PlayLog.error("############========当前的音量==========="+"volume:"+volume+"\t\tmaxvolume:"+maxVolume);
        this.volume = volume;
        this.maxVolume = maxVolume;
        volumeUpButton.setEnabled(true);
        volumeDownButton.setEnabled(true);
    }

    /**
     * The first position report ends the loading spinner. The max is set before the progress
     * because SeekBar clamps progress to the current max: with length 3600 and position 120, the
     * reverse order would clamp 120 to an old max of 0.
     */
    @Override
    public void onPositionChanged(int position, int timeLength) {
        hideLoading();
        currentPositionText.setText(TimeFormatter.format(position));
        totalLengthText.setText(TimeFormatter.format(timeLength));
        progressBar.setMax(timeLength);
        progressBar.setProgress(position);
        progressBar.setEnabled(true);
    }

    /**
     * The enum ordinal is mapped through DefinitionUtil into both the display name and the value;
     * an open definition dialog moves its selection to match.
     */
    @Override
    public void onUserInfo(Definition definition) {
        currentDefinition = new PlayerDefinitionBean();
        currentDefinition.definitionName = DefinitionUtil.getQualityName(definition.ordinal());
        currentDefinition.definition = DefinitionUtil.getDefinitionName(definition.ordinal());
        definitionText.setText(DefinitionUtil.getQualityName(definition.ordinal()));
        if (definitionDialog != null && definitionDialog.isShowing()) {
            definitionDialog.setSelectedDefinition(currentDefinition);
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onSizeChanged(final int width, final int height) {

    }

    @Override
    public void onSeriesLoaded(VideoSeriesBean series) {
        // A null series is ignored and the previous one is kept.
        if (series != null) {
            currentSeries = series;
        }
    }

    @Override
    public void onDefinitionSelected(int definitionType) {

    }

    /**
     * Null is ignored. With an empty name the default label is shown and an open dialog is not
     * updated.
     */
    @Override
    public void onSourceLoaded(PlayerSourceBean source) {
        if (source != null) {
            currentSource = source;
            PlayLog.error("######当前播放的源："+currentSource);
            if (!TextUtils.isEmpty(source.sourceName)) {
                sourceText.setText(source.sourceName);
                if (sourceDialog != null && sourceDialog.isShowing()) {
                    sourceDialog.selectSource(currentSource);
                }
            } else {
                sourceText.setText("接入源");
            }

        }
    }

    @Override
    public void onVideoInfo(ScaleMode scaleMode) {
        // The null path leaves screenRatio and the enabled state unchanged and only makes the
        // label unclickable.
        if (scaleMode == null) {
            screenRatioText.setText("屏幕比例");
            screenRatioText.setClickable(false);
            return;
        }
        screenRatioText.setClickable(true);
        screenRatio = new ScreenRatioBean();
        screenRatio.setRatioName(DefinitionUtil.getAspectRatioName(scaleMode.ordinal()));
        screenRatio.setRatioValue(scaleMode);
        screenRatioText.setEnabled(true);
        screenRatioText.setText(DefinitionUtil.getAspectRatioName(scaleMode.ordinal()));
        if (ratioDialog != null && ratioDialog.isShowing()) {
            ratioDialog.selectRatio(screenRatio);
        }
    }

    @Override
    public void run() {

    }

    @Override
    public void onLoadingChanged(boolean isPlaying) {

    }

    /**
     * State 0 unchecks the box and any other value checks it. A real change fires
     * DanmuSwitchListener, which sends the same state back to the player with setBarrageOpen.
     */
    @Override
    public void onBarrageChanged(int state) {
        danmuCheck.setEnabled(true);
        if (state == 0) {
            danmuCheck.setChecked(false);
        } else {
            danmuCheck.setChecked(true);
        }
    }

    /**
     * Progress 0 means paused and anything else means playing. A real change fires
     * PlaySwitchListener, which echoes play() or onStop() to the player.
     */
    @Override
    public void onPlayingChanged(int progress) {
        centerCheck.setEnabled(true);
        powerOffText.setEnabled(true);
        if (progress == 0) {
            centerCheck.setChecked(false);
        } else {
            centerCheck.setChecked(true);
        }
    }

    /**
     * The list reference is kept for the source dialog in onClick; a null or empty list disables
     * the label.
     */
    @Override
    public void onSourcesLoaded(List<PlayerSourceBean> sources) {
        sourceList = sources;
        PlayLog.error("####UI:接入源列表："+sources);
        if (sources != null && sources.size() > 0) {
            sourceText.setClickable(true);
            sourceText.setEnabled(true);
        } else {
            sourceText.setEnabled(false);
            sourceText.setClickable(false);
        }
    }

    /**
     * The list is kept for the definition dialog, and the label is enabled only when the list has
     * entries.
     */
    @Override
    public void onDefinitionsLoaded(List<PlayerDefinitionBean> definitionBeans) {
        definitionList = definitionBeans;
        if (definitionList != null && definitionList.size() > 0) {
            definitionText.setClickable(true);
            definitionText.setEnabled(true);
        } else {
            definitionText.setClickable(false);
            definitionText.setEnabled(false);
        }
    }


    /**
     * Null is ignored. Otherwise: record the choice, drop the old definitions and disable play,
     * tell the player, then close the dialog.
     */
    @Override
    public void onSourceSelected(PlayerSourceBean source) {
        if (source != null) {
            currentSource = source;
            clearDefinitions();
            if (playerController != null) {
                playerController.onSourceSelected(source);
            }
            if (sourceDialog != null)
                sourceDialog.dismiss();
        }
    }

    /**
     * Only the command is sent; screenRatio changes when the player reports back through
     * onVideoInfo.
     */
    @Override
    public void onRatioSelected(ScreenRatioBean ratio) {
        PlayLog.error("UUUUU:画面比例:"+ratio);
        if(playerController != null && ratio != null)
            playerController.setRemoteCommand(ratio.getRatioValue());
    }

    /**
     * currentDefinition is not set here; it follows the player's report through onUserInfo.
     */
    @Override
    public void onDefinitionSelected(PlayerDefinitionBean definition) {
        if (playerController != null && definition != null) {
            playerController.onDefinitionSelected(definition);
        }
    }


    /**
     * Only code 0 is handled: a toast is shown and the activity is closed. Other codes are
     * ignored.
     */
    @Override
    public void onErrorCode(int errorCode) {
        if (errorCode == 0) {
            ToastUtils.show(getActivity(), "远端视频已经关闭！");
            if (getActivity() != null)
                getActivity().finish();
        }
    }

    /**
     * 分集选择回调接口
     */
    private SeriesSelectCallback selectCallback = new SeriesPickHandler(this);

    /**
     * 获取分集的回调
     */
    protected ResponseCallback<StatusBean<PageModel<VideoSeriesBean>>> seriesCallback = new SeriesLoadCallback(this);
}
