/*
 * Declares how to register a VideoInfoListener, which receives lists of remote video info.
 */
package cn.prisarex.protocol.discovery;

import cn.prisarex.protocol.listener.VideoInfoListener;

/**
 *
 * 当前连接设备的视频信息提供器
 *
 */
public interface VideoInfoProvider {

    public void setVideoInfoListener(VideoInfoListener listener);

}
