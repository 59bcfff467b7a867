/*
 * Receives a RemoteVideoModel each time the remote player's state updates.
 */
package cn.prisarex.protocol.listener;

import cn.prisarex.protocol.model.RemoteVideoModel;

/**
 * 
 * 视频状态监听器
 *
 *
 */
public interface StatusListener {

	public void onPlayerStateUpdate(RemoteVideoModel model);
}
