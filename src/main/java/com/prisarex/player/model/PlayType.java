package com.prisarex.player.model;

/**
 * 播放源类型
 */
public enum PlayType {
	/**
	 * 本地
	 */
	Local, /**web*/
	/**
	 * Declaration order fixes ordinal(): Local is 0, Web is 1.
	 */
	Web
}
