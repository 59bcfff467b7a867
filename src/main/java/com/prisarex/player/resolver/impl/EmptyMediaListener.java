/*
 * MediaListener that ignores every onMediaReady call, so it can be passed wherever a listener is
 * required.
 */
package com.prisarex.player.resolver.impl;

import com.prisarex.player.model.IMedia;
import com.prisarex.player.resolver.MediaListener;

public class EmptyMediaListener implements MediaListener {
	@Override
	public void onMediaReady(IMedia media) {
	}

}
