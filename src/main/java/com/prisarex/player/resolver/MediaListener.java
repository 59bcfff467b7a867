/*
 * Receives an IMedia once it is ready; EmptyMediaListener implements it as a no-op.
 */
package com.prisarex.player.resolver;

import com.prisarex.player.model.IMedia;

public interface MediaListener {
	public void onMediaReady(IMedia media);
}
