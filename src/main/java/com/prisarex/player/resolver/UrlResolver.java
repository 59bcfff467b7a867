/*
 * Resolves a UrlResolverBean and reports the outcome through ResultCallback; setListener attaches
 * a PlayerHost.
 */
package com.prisarex.player.resolver;

import com.prisarex.player.base.PlayerHost;
import com.prisarex.player.model.UrlResolverBean;

public interface UrlResolver<T> {
	void setListener(PlayerHost controllerListener);

	void resolve(UrlResolverBean input, ResultCallback<T> callback);

}
