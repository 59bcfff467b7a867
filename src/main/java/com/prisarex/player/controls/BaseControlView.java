/*
 * Supplies default behavior for the player's control views: every contract callback is a no-op and
 * getView returns null, so subclasses override only what they draw. It also holds the state shared
 * with gesture handling: the listener, the context, the volume and brightness levels with their
 * maxima, the gesture detector and the adjusting flag. A VolumeBrightnessGestureListener reads and
 * writes these fields directly.
 */
package com.prisarex.player.controls;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.View;

import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;

import com.prisarex.player.base.BaseController;
import com.prisarex.player.base.PlayerHost;
import com.prisarex.player.model.IMedia;
import com.prisarex.player.model.PlayerDefinitionBean;
import com.prisarex.player.model.PlayerSourceBean;
import com.prisarex.player.toast.BrightnessUtil;

import java.util.List;

/**
 * 基础的控制视图
 *
 */
public class BaseControlView extends BaseController implements PlayerControlContract {
    /**
     * Delay in milliseconds that LandscapeControlView.DelayThread waits before posting its hide
     * task; the timer-based auto-hide there uses its own 5000 ms.
     */
    protected static final int HIDE_DELAY_MS = 2500;

    protected PlayerControlListener listener;
    protected Context context;

    /**
     * 音量控制
     */
    protected int maxVolume;
    /**
     * Stays -1 until setVolumeLevel stores the player's current level; gesture adjustments start
     * from this value.
     */
    protected int volume = -1;

    /**
     * 亮度控制
     */
    protected int maxBrightness = 255;
    /**
     * Overwritten in the constructor with the value read from the activity, then updated by each
     * brightness gesture.
     */
    protected int brightness = -1;

    /**
     * 手势控制
     */
    protected GestureDetector gestureDetector;
    /**
     * 是否通过触摸控制界面
     */
    protected boolean adjusting = false;

    /**
     * The context must be an Activity, since it is cast to one here and in the gesture listener;
     * any other Context throws ClassCastException.
     */
    public BaseControlView(Context context) {
        this.context = context;
        // 获取当前的亮度值（上次设置的亮度值）
        brightness = BrightnessUtil.getBrightness((Activity) this.context);
    }

    @Override
    public void setListener(PlayerControlListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPlayStarted() {

    }

    @Override
    public void onPlayPaused() {

    }

    @Override
    public void onBuffering() {

    }

    @Override
    public void setMedia(IMedia media) {

    }

    @Override
    public void setPlayState(int playState) {

    }

    @Override
    public void setScreenMode(int mode) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void updateProgress(int position, int bufferedPosition) {

    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void setDuration(int duration) {

    }

    @Override
    public void setVolumeLevel(int index, int max) {
    }

    @Override
    public void setDefinitions(List<PlayerDefinitionBean> definitions,
                               PlayerDefinitionBean selectedDefinition) {

    }

    @Override
    public void setSources(List<PlayerSourceBean> sources) {

    }

    @Override
    public void setSeriesList(List<VideoSeriesBean> seriesList, int playIndex) {

    }

    @Override
    public void selectDefinition(PlayerDefinitionBean selectedDefinition) {

    }

    @Override
    public View getView() {
        // No view by default; a subclass returns its inflated root.
        return null;
    }

    @Override
    public void setVideo(VideoBean video) {

    }

    @Override
    public void selectSource(PlayerSourceBean selectedSource) {

    }

    @Override
    public void setDefaultBgVisible(boolean visible) {

    }

    @Override
    public void setSeries(VideoSeriesBean series) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void bindHost(PlayerHost mHost) {
        super.bindHost(mHost);
    }
}
