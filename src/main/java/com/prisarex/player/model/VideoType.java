package com.prisarex.player.model;

/**
 * 片单类型
 */
public enum VideoType {
	
	/** 片单  精选片单*/
	PIANDAN,
	
	/** 视频  专辑视频*/
	VIDEO

}
