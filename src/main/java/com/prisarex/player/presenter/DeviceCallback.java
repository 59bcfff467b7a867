package com.prisarex.player.presenter;

import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.protocol.model.DeviceModel;
import cn.prisarex.protocol.constant.Definition;
import cn.prisarex.protocol.constant.ScaleMode;

import com.prisarex.player.model.PlayerDefinitionBean;
import com.prisarex.player.model.PlayerSourceBean;
import com.prisarex.player.model.UrlResolverResult;

import java.util.List;

/**
 * 该类函数为播放事件的回调函数
 */
public interface DeviceCallback {
    /**
     * Has the same signature as PlayerCallback.onUrlsResolved, so both callback types receive
     * resolved results in the same shape.
     */
    void onUrlsResolved(List<UrlResolverResult> results);
    void onReset();

    /**
     * 加载了清晰度
     */
    void onDefinitionsLoaded(List<PlayerDefinitionBean> beans);

    /**
     * 选中了某一个清晰度
     * @param index 清晰度索引
     */
    void onDefinitionSelected(int index);

    /**
     * 加载了视频源
     * @param beans 视频源
     */
    void onSourcesLoaded(List<PlayerSourceBean> beans);

    void onSourceChanged(PlayerSourceBean bean);

    /**
     * 视频缓冲更新
     * @param position 缓冲长度
     * @param percent 缓冲比例
     */
    void onBufferingUpdate(int position, int percent);

    /**
     * 当前播放位置
     */
    void onProgressChanged(int earlyStart, int earlyEnd);

    /**
     * Takes the same two-int pair as onProgressChanged, not a single duration.
     */
    void onDurationChanged(int earlyStart, int earlyEnd);

    /**
     * 播放出错时调用
     * @param code 错误码
     */
    void onPlaybackError(int code);

    /**
     * Each of the remote playing, playing-changed, barrage-changed and error callbacks receives the
     * raw remote value.
     */
    void onRemotePlaying(int playeState);

    void onRemotePlayingChanged(int playing);

    void onRemoteBarrageChanged(int barrage);

    /**
     * 远程播放器出错
     */
    void onRemoteError(int playeState);
    /**
     * 是否加载中
     */
    void onRemoteLoadingChanged(boolean loading);

    /**
     * 远端播放的视频剧集变化
     */
    void onSeriesChanged(VideoSeriesBean bean);
    /**
     * 设备链接状态变化
     */
    void onDeviceLinkChanged(DeviceModel deviceModel, boolean flag);

    /**
     * Carry the protocol's ScaleMode and Definition constants, the same types
     * DevicePresenter.setAspect and setQuality send to the remote player.
     */
    void onAspectChanged(ScaleMode scaleMode);

    void onQualityChanged(Definition definition);

}
