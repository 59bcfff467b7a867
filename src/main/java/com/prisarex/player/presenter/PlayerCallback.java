package com.prisarex.player.presenter;

import com.prisarex.player.model.PlayerDefinitionBean;
import com.prisarex.player.model.PlayerSourceBean;
import com.prisarex.player.model.UrlResolverResult;

import java.util.List;

/**
 * 该类函数为播放事件的回调函数
 */
public interface PlayerCallback {
    /**
     * MediaPresenter checks for a null callback before calling it, so with no callback set, events
     * are dropped.
     */
    void onUrlsResolved(List<UrlResolverResult> results);

    /**
     * 显示是否加载
     */
    void showLoading();

    /**
     * 加载了清晰度
     * @param beans 清晰度
     * @param info 清晰度描述
     */
    void onDefinitionsLoaded(List<PlayerDefinitionBean> beans, String info);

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

    void onSourceSelected2(PlayerSourceBean bean);

    /**
     * 视频缓冲更新
     * @param duration 缓冲长度
     * @param percent 缓冲比例
     */
    void onBufferingUpdate(int duration, int percent);

    /**
     * 播放出错时调用
     * @param code 错误码
     */
    void onPlaybackError(int code);

    /**
     * Takes a single duration, unlike DeviceCallback.onDurationChanged, which takes a pair of
     * ints.
     */
    void onDurationChanged(int duration);

}
