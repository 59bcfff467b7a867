/*
 * Serializable holder of a praise id and the video it belongs to. Its fields are only written by
 * the setters and read by toString.
 */
package cn.prisarex.inmi.bean;

import java.io.Serializable;

/**
 * The user's praise of a video.
 */
public class PraiseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String praise_id;
	private String vid;

	public void setPraise_id(String praise_id) {
		this.praise_id = praise_id;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	@Override
	public String toString() {
		return "PraiseBean [praise_id=" + praise_id + ", vid=" + vid + "]";
	}
}
