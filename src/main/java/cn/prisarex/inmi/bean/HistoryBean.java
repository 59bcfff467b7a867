/*
 * A plain holder of one playback-history entry. It is Serializable, so it can be carried in an
 * Intent or Bundle between screens.
 */
package cn.prisarex.inmi.bean;

import java.io.Serializable;

/**
 * Where the user stopped in a video: episode num, play point in ms, source and episode id (tid).
 */
public class HistoryBean implements Serializable {

	/**
	 * A fixed value, so a serialized copy is matched by this number rather than one computed from
	 * the class.
	 */
	private static final long serialVersionUID = 1L;

	private String history_id;
	private String num;
	/**
	 * Play position in milliseconds as an int, which reaches about 24.8 days (2,147,483,647 ms)
	 * before overflowing.
	 */
	private int point;
	private String source;
	private String tid;
	private String vid;

	public String getHistory_id() {
		return history_id;
	}

	public void setHistory_id(String history_id) {
		this.history_id = history_id;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	@Override
	public String toString() {
		return "HistoryBean [history_id=" + history_id + ", num=" + num + ", point=" + point
				+ ", source=" + source + ", tid=" + tid + ", vid=" + vid + "]";
	}
}
