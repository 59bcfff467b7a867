/*
 * Declares the two-way contract between a player control view and the player. One direction is the
 * calls into the view: bind host, media, progress, sources, definitions and states. The other is
 * the nested PlayerControlListener, through which the view reports user actions back. Because the
 * interface extends PlayerCallback, an implementing view also receives those callbacks.
 */
package com.prisarex.player.controls;

import android.view.View;

import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;

import com.prisarex.player.core.PlayerCallback;
import com.prisarex.player.base.PlayerHost;
import com.prisarex.player.model.IMedia;
import com.prisarex.player.model.PlayerDefinitionBean;
import com.prisarex.player.model.PlayerSourceBean;

import java.util.List;

public interface PlayerControlContract extends PlayerCallback {

    /**
     * 播放控制视图的回调接口，播放控制视图中发生的行为会通过此回调接口影响MediaPlayer的播放状态
     */
    public static interface PlayerControlListener {

        /**
         * 在用户点击控制条的播放按钮时调用
         */
        void onPlayToggle();

        /**
         * PlayerControlView2 only calls this listener for back, play toggle, seek, source and
         * definition picks. The other listener methods are left to other implementations.
         */
        void onToggleFullscreen();


        void onNextEpisode();

        /**
         * 在拖动进度条时被调用
         *
         * @param newPosition 拖动进度条的新位置
         */
        void onSeekTo(int newPosition);

        /**
         * The previous and next episode actions are reported here without any argument; the
         * listener must track which episode is current.
         */
        void onPreviousEpisode();

        void onSourceChanged();

        /**
         * 在选择播放源的时候调用
         *
         * @param source 选择的播放源
         */
        void onSourceSelected(PlayerSourceBean source);

        /**
         * 在选择播放清晰度的时候调用
         *
         * @param definition 选择的播放清晰度
         */
        void onDefinitionSelected(PlayerDefinitionBean definition);

        void onRemoteControl();

        void onOpenWebPage();

        /**
         * 在返回按钮点击时调用
         */
        void onBack();

        void onVideoSelected(VideoBean video);

        void onSeriesSelected(VideoSeriesBean series);

        /**
         * 调节音量
         *
         * @param volume 新的音量
         */
        void onVolumeChanged(int volume);
    }

    /**
     * PlayerControlView2 stores the value and switches on it, giving states 0, 2, 3 and 4 their
     * own layouts. Any other value is only stored.
     */
    void setPlayState(int playState);

    /**
     * 回调，视频播放控制视图绑定到播放器
     */
    void bindHost(PlayerHost host);

    /**
     * 设置PlayerControlListener，播放器UI与播放器逻辑的反馈通道
     */
    void setListener(PlayerControlListener listener);

    /**
     * 设置要播放的视频信息
     */
    void setMedia(IMedia media);

    /**
     * Both values use the units given to setDuration. PlayerControlView2 resets each bar's maximum
     * on every call, so a changed length is picked up without another setDuration.
     */
    public void updateProgress(int currentPosition, int totalLength);

    void selectDefinition(PlayerDefinitionBean definition);

    void selectSource(PlayerSourceBean source);

    /**
     * A null or empty list hides the source button and panel in PlayerControlView2.
     */
    void setSources(List<PlayerSourceBean> sources);

    void setSeriesList(List<VideoSeriesBean> seriesList, int position);

    /**
     * currentDefinition is matched in the list by equals to decide which row is checked. It may be
     * null, in which case the button text is kept.
     */
    void setDefinitions(List<PlayerDefinitionBean> definitions, PlayerDefinitionBean currentDefinition);

    void setLoading(boolean loading);

    /**
     * Returns the inflated root, which is null in PlayerControlView2 until bindHost has run.
     */
    View getView();

    void setScreenMode(int mode);

    public void setVideo(VideoBean video);

    public void setSeries(VideoSeriesBean series);

    /**
     * level is shown as plain text on the volume label; maxVolume is only stored.
     */
    void setVolumeLevel(int level, int maxVolume);

    public void setDefaultBgVisible(boolean value);

    public void setDuration(int duration);
}
