/*
 * Plain bean pairing a long value named mins with a DanmakuModel content.
 */
package com.prisarex.danmaku.model;

public class DanmakuVideoModel {
	
	/**
	 * Defaults to 0 until setMins is called.
	 */
	private long mins;
	private DanmakuModel content;
	
	public long getMins() {
		return mins;
	}
	public void setMins(long mins) {
		this.mins = mins;
	}
	public DanmakuModel getContent() {
		return content;
	}
	public void setContent(DanmakuModel content) {
		this.content = content;
	}
	@Override
	public String toString() {
		return "DanmakuVideoModel [mins=" + mins + ", content=" + content + "]";
	}

}
