/*
 * Merges a lua resolution result into a PlayerController's state and picks the URLs to play from
 * it. The controller's results, selectedResult, language, definitions, playUrls, playIndex and
 * series are read and replaced in place. The controller's results list and series must therefore
 * be set before resolution finishes.
 */
package com.prisarex.player.lua;

import com.prisarex.player.model.Language;
import com.prisarex.player.model.PlayerStatusBean;
import com.prisarex.player.model.UrlResolverResult;
import com.prisarex.player.resolver.ResultCallback;
import com.prisarex.player.toast.PlayLog;

import java.util.List;

/**
 * Receives the lua resolution results for a PlayerController and starts playback if a non-empty
 * URL array can be built from them. Otherwise it reports error 0 through onPlaybackError(0).
 */
class UrlResolveCallback implements ResultCallback<PlayerStatusBean<List<UrlResolverResult>>> {

    final PlayerController playerController;

    UrlResolveCallback(PlayerController playerController) {
        this.playerController = playerController;
    }

    @Override
    public void onSuccess(PlayerStatusBean<List<UrlResolverResult>> result,
                          Object... params) {
        PlayLog.error("lua解析结果：" + result);
        // 如果控制器已经被释放了，则直接返回
        if (this.playerController.released) {
            return;
        }
        if (result != null && result.getData() != null
                && result.getData().size() > 0) {
            List<UrlResolverResult> resolveResults = result.getData();

            // Each fresh entry equal to one already in results replaces it at the same index, so
            // the list keeps its order while taking the newly resolved data; fresh entries not
            // already present are not added.
            for (UrlResolverResult resolverResult : resolveResults) {
                if (this.playerController.results.contains(resolverResult)) {
                    int index = this.playerController.results
                            .indexOf(resolverResult);
                    this.playerController.results.remove(index);
                    this.playerController.results.add(index, resolverResult);
                }
            }

            PlayLog.error("解析结果处理完成："
                    + String.valueOf(this.playerController.results));

            // 从解析结果中找出匹配的解析结果
            // 设置选中的解析结果
            for (UrlResolverResult resolverResult : resolveResults) {
                if (resolverResult.equals(this.playerController.selectedResult)) {
                    this.playerController.selectedResult = resolverResult;
                    // 设置语种
                    Language language = this.playerController
                            .pickLanguage(resolverResult);
                    if (language != null) {
                        this.playerController.language = language;
                        // 设置播放的URL
                        String[] playUrls = this.playerController.buildDefinitions(language,
                                this.playerController.definitions);
                        if (playUrls != null && playUrls.length > 0) {
                            this.playerController.resetIndex();
                            this.playerController.playUrls = playUrls;
                            break;
                        }
                    }
                }
            }

            // The field is tested rather than a local, so a non-empty playUrls the controller
            // already held also passes. Playback then starts at the controller's playIndex and its
            // series' point.
            if (this.playerController.playUrls != null
                    && this.playerController.playUrls.length > 0) {
                PlayLog.error("playMedia：lua 解析完毕");
            } else {
                if (this.playerController.callback != null) {
                    this.playerController.callback
                            .onPlaybackError(0);
                }
                return;
            }

            // 开始播放
            this.playerController.playUrls(this.playerController.playUrls,
                    this.playerController.playIndex,
                    this.playerController.series.point);
        } else {
            if (this.playerController.callback != null) {
                this.playerController.callback
                        .onPlaybackError(0);
            }
            return;
        }
    }

    /**
     * Resolution failures also report error 0; unlike onSuccess, this path does not check
     * released.
     */
    @Override
    public void onError(Throwable throwable, Object... params) {
        PlayLog.error("source解析出错~");
        if (this.playerController.callback != null) {
            this.playerController.callback
                    .onPlaybackError(0);
        }
    }
}
