/*
 * Declares a presenter whose subclasses supply the UrlResolver for a given series.
 */
package com.prisarex.player.lua;

import cn.prisarex.inmi.bean.VideoSeriesBean;

import com.prisarex.player.resolver.UrlResolver;

public abstract class ResolverController<T> extends MediaPresenter {


    public abstract UrlResolver<T> createResolver(VideoSeriesBean series);
}
