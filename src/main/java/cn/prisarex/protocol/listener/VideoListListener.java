/*
 * Receives VideoInfoReceiver's live video list on the main thread after each add or expiry.
 */
package cn.prisarex.protocol.listener;

import cn.prisarex.protocol.model.RemoteVideoBaseInfo;

import java.util.ArrayList;

/**
 * 
 * 使用这个回调来监听获取视频列表的监听类
 *
 *
 */
public interface VideoListListener {

	public void onVideoListUpdated(ArrayList<RemoteVideoBaseInfo> list);

}
