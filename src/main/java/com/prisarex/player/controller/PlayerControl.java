package com.prisarex.player.controller;

import android.view.View;

import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;

import com.prisarex.player.base.PlayerLifecycle;
import com.prisarex.player.model.IMedia;
import com.prisarex.player.realurl.api.RealUrlService;

/**
 * 播放引擎界面控制器
 */
public interface PlayerControl extends PlayerLifecycle {

	/**
	 * 设置视频播放容器
	 * @param player
	 */
	void setPlayerView(VideoPlayer player);
	
	/**
	 * 设置视频播放状态监听器
	 * @param listener
	 */
	void setPlaybackListener(PlaybackListener listener);
	
	/**
	 * 设置视频播放主体实现类
	 * @param videoBean
	 */
	void setVideo(VideoBean videoBean);
	
	/**
	 * 设置视频系列
	 * @param series
	 */
	void setVideoSeries(VideoSeriesBean series);
	
    /**
     * 设置播放媒介
     * @param media
     */
    public void setMedia(IMedia media);
    
    /**
     * HtmlBasePlayManager implements this as an empty method, so callers cannot count on it
     * changing the layout.
     */
    void setPlaybackAdvancing(boolean advancing);
	
    /************************************************* 生命周期*********************************************/
    public void onStart();

    /**
     * HtmlBasePlayManager leaves onStart and onStop empty. Starting and pausing happen through the
     * other lifecycle methods.
     */
    public void onStop();
    
	/**
	 * Arguments are current position first, then duration, the same order as
	 * PlayerStateListener.onPositionChanged.
	 */
	public void onProgress(int currentPosition, int duration);
	
	/**
	 * @param position
	 */
	public void onDefinitionSelected(int position);
	
	/**
	 * 播放
	 */
	public void play();
	
	/**
	 * 获取视频主体
	 * @return
	 */
	public VideoPlayer getPlayerView();
	
	/**
	 * 获取界面容器
	 * @return
	 */
	public View getView();
	
	/**
	 * 播放总时长
	 * @return
	 */
	public int getDuration();
	
	/**
	 * 当前播放时长
	 * @return
	 */
	public int getCurrentPosition();

	/**
	 * 设置视频尺寸
	 * @param orientation
	 */
	public void setOrientation(int orientation);
	
	/**
	 * 获取真实地址解析器
	 * @return
	 */
	public RealUrlService getRealUrlService();
	
	/**
	 * 获取当前播放状态的媒介
	 * @return
	 */
	public IMedia getMedia();
	
}
