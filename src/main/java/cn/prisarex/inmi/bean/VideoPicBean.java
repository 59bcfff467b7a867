/*
 * Holds a video id, a cdn string and an array of picture entries.
 */
package cn.prisarex.inmi.bean;

import java.io.Serializable;

public class VideoPicBean implements Serializable {

	private static final long serialVersionUID = -1278254011029067251L;

	public String vid;
	
	public String cdn;
	
	/**
	 * 图片列表
	 */
	public String[] list;

	@Override
	public String toString() {
		// Joining an array into a string prints its type and identity hash, not the picture
		// entries.
		return "VideoPicBean [cdn=" + cdn + ", vid=" + vid + ", list=" + list
				+ "]";
	}
	
}
