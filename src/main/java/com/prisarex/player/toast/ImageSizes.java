/*
 * Constant size suffixes of the form "!WIDTHxHEIGHT", one string per image size.
 */
package com.prisarex.player.toast;

/**
 * 图片尺寸后缀：宽度x高度
 * 
 */
public class ImageSizes {

	public final static String SIZE_720X720 = "!720x720";
	public final static String SIZE_234X234 = "!234x234";
	public final static String SIZE_146X204 = "!146x204";
	public final static String SIZE_110X160 = "!110x160";
	/**
	 * Holds the same value as SIZE_146X204.
	 */
	public final static String SIZE_146X204_2 = "!146x204";
	public final static String SIZE_180X180 = "!180x180";
	public final static String SIZE_120X120 = "!120x120";

}
