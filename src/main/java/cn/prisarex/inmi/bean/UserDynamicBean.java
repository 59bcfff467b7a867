package cn.prisarex.inmi.bean;

/**
 * One entry of a user's activity feed: who did which action on which video, and when. vtype is
 * the video type ("1" video, "3" playlist).
 */
public class UserDynamicBean {

	private User user;
	private String action;
	private String vtype;
	private String datetime;
	private VideoBean video;

	public User getUser() {
		return user;
	}

	public String getAction() {
		return action;
	}

	public String getVtype() {
		return vtype;
	}

	public String getDatetime() {
		return datetime;
	}

	public VideoBean getVideo() {
		return video;
	}

	@Override
	public String toString() {
		return "UserDynamicBean [user=" + user + ", action=" + action + ", vtype=" + vtype
				+ ", datetime=" + datetime + ", video=" + video + "]";
	}
}
