/*
 * Receives a list of RemoteVideoBaseInfo entries whenever the video info updates.
 */
package cn.prisarex.protocol.listener;

import cn.prisarex.protocol.model.RemoteVideoBaseInfo;

import java.util.List;

/**
 * 
 * 当前连接设备视频信息监听器
 *
 *
 */
public interface VideoInfoListener {

	public void onVideoInfoUpdated(List<RemoteVideoBaseInfo> list);

}
