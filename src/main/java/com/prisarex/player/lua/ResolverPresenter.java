/*
 * Keeps PlayerController's behavior but supplies an HtmlResolver that reports its results to the
 * current host.
 */
package com.prisarex.player.lua;

import cn.prisarex.inmi.bean.VideoSeriesBean;

import com.prisarex.player.model.PlayerStatusBean;
import com.prisarex.player.model.UrlResolverResult;
import com.prisarex.player.resolver.UrlResolver;
import com.prisarex.player.resolver.impl.HtmlResolver;

import java.util.List;

/**
 * 视频播放控制器
 */
public class ResolverPresenter extends PlayerController {

    @Override
    public UrlResolver<PlayerStatusBean<List<UrlResolverResult>>> createResolver(VideoSeriesBean series) {

        // Each call builds a fresh resolver, so none is shared between series.
        UrlResolver<PlayerStatusBean<List<UrlResolverResult>>> urlResolver=new HtmlResolver();

        urlResolver.setListener(playerContext);
        return urlResolver;

    }

}
