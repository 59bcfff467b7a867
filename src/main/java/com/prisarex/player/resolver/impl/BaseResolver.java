/*
 * Abstract base that joins BaseController with UrlResolver; subclasses reach getPlayUrlApi through
 * BaseController.
 */
package com.prisarex.player.resolver.impl;

import com.prisarex.player.base.BaseController;
import com.prisarex.player.resolver.UrlResolver;

public abstract class BaseResolver<T> extends BaseController implements
		UrlResolver<T> {
}
