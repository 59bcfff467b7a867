package cn.prisarex.inmi.event.user;

/** Posted when a user (uid) was tapped. */
public class UserClickEvent {
	public final String uid;

	public UserClickEvent(String uid) {
		this.uid = uid;
	}
}
