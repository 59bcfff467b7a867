/*
 * Combines BaseController with RealUrlService, adding no members of its own.
 */
package com.prisarex.player.realurl.api;

import com.prisarex.player.base.BaseController;

public abstract class BaseRealUrlService extends BaseController implements RealUrlService {

}
