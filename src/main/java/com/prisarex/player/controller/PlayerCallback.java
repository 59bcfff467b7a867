package com.prisarex.player.controller;

/**
 * 事件回调接口
 */
public interface PlayerCallback {
	/**
	 * 接收事件
	 * @param event
	 */
	void onEvent(PlayerEvent event);
	
	/**
	 * 销毁所有的事件监听 
	 */
	void dismiss();

}
