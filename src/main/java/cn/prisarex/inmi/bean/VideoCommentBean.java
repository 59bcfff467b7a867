/*
 * Holds one comment on a video as public fields: ids, time, text, reply targets, type, praise,
 * rating and the users attached to it.
 */
package cn.prisarex.inmi.bean;

import java.util.List;

public class VideoCommentBean {

	public String id;

	public String uid;

	public String vid;
	public long ctime;

	public String content;
	public String title;

	public String reply_id;
	public String reply_uid;

	public String type;

	/**
	 * 点赞数
	 */
	public String praise;
	public String rating;
	public List<User> userinfo;

	@Override
	public String toString() {
		// toString leaves out praise, rating and userinfo.
		return "VideoCommentBean [id=" + id + ", uid=" + uid + ", vid=" + vid
				+ ", ctime=" + ctime + ", content=" + content + ", title="
				+ title + ", reply_id=" + reply_id + ", reply_uid=" + reply_uid
				+ ", type=" + type + "]";
	}

	
}
