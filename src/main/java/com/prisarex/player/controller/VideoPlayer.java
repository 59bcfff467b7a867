package com.prisarex.player.controller;

import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.prisarex.player.view.PlaybackListener;
import com.prisarex.player.view.PlayerControl;

/**
 * 视频播放器
 */
public interface VideoPlayer {

	/**
	 * Scale-mode values that callers pass around as plain ints. Renumbering them changes the
	 * meaning of every stored or passed value.
	 */
	public static final int SCALE_FILL = 2;
	/**
	 * Zero is neither mode, so a default-initialised int field matches neither constant.
	 */
	public static final int SCALE_FIT = 1;

	/**
	 * 设置播放地址列表
	 * @param urls
	 */
	public void setUrls(String[] urls, int seek, int definition);

	/**
	 * 从指定位置开始播放
	 */
	public void seekTo(int seek);

	/**
	 * 开始播放
	 */
	public void start();

	/**
	 * 开始播放
	 */
	public void play();

	/**
	 * 音量加一档
	 */
	public void volumeUp();

	/**
	 * 释放播放器
	 */
	public void releaseAll();

	/**
	 * 退出播放器
	 */
	public void dismiss();

	/**
	 * 添加到容器中
	 * @param container
	 */
	public void attachTo(RelativeLayout container);

	/**
	 * video播放高度
	 * @return
	 */
	public int getVideoHeight();

	/**
	 * 当前音量
	 * @return
	 */
	public int getCurrentVolume();

	/**
	 * 获取播放进度
	 * @return
	 */
	public int getPosition();

	/**
	 * 获取总时长
	 * @return
	 */
	public int getDuration();

	/**
	 * 是否正在播放视频
	 * @return
	 */
	public boolean isPlaying();

	/**
	 * 最大音量
	 * @return
	 */
	public int getMaxVolume();

	/**
	 * 设置音量
	 * @param volume
	 */
	public void setVolume(float volume);

	/**
	 * 播放器状态
	 * @return
	 */
	public int getPlayerState();

	/**
	 * video播放宽度
	 * @return
	 */
	public int getVideoWidth();

	/**
	 * 返回用户控制器
	 * @return
	 */
	public PlayerControl getControls();

	/**
	 * 事件接收器
	 * @param event
	 */
	public void onEvent(PlayerEvent event);

	/**
	 * 返回即时状态。如play、pause、ready等
	 * @return
	 */
	int getState();

	/**
	 * 显示视频容器
	 */
	public void show();

	/**
	 * 暂停视频
	 */
	public void pause();

	/**
	 * 音量减一档
	 */
	public void volumeDown();

	/**
	 * 设置page界面播放控制指令回调
	 * @param listener
	 */
	public void setVideoSurface(PlaybackListener listener);

	/**
	 * 视频放大，缩小接口
	 * @param flag
	 */
	public void setSize(int page, int flag);

	/**
	 * 获取buffer展示用的视频previewWindow
	 * @return
	 */
	public SurfaceView getSurfaceView();

	/**
	 * 切换播放窗口大小
	 */
	public void toggleFullScreen();

	/**
	 * 停止播放
	 */
	public void stopPlayback();

}
