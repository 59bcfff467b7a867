/*
 * Holds one room invitation as private strings with plain accessors: the room's name, jid, id and
 * password; the inviter's uid, login name, name, jid and photo; the video being shared with its
 * name, cover and id; the current invite number; and the receiver's uid, nickname, login name and
 * avatar. It implements Serializable, so a whole invitation can go through Java serialization as
 * one object. No field is checked or filled in here, so any of them may be null.
 */
package cn.prisarex.inmi.bean;

import java.io.Serializable;

public class InviteInfoBean implements Serializable {
	/**
	 * A fixed value matches serialized data by this number instead of a hash computed from the
	 * class, so data written before a field was added still reads, with the new field null.
	 */
	private static final long serialVersionUID = 1L;

	private String roomName; // 房间名字
	private String roomJid; // 房间的jid
	private String roomId;// 房间的Id
	private String roomPassword; // 房间密码
	private String inviterUid;// 邀请人uid
	private String inviterLoginName;
	private String inviterName;
	private String inviterJid;
	private String inviterPhoto;
	private String inviteVideoName; // 邀请人影片的名字
	private String inviteVideoCover;// 封面
	private String inviteVideoId; // 影片Id
	private String inviteNum; // 当前邀请码
	/**
	 * The receiver fields describe the invited side and mirror the inviter's uid, login name, name
	 * and photo.
	 */
	private String receiverUid;
	private String receiverNickname;
	private String receiverLoginname;
	private String receiverAvatar;

	public String getInviteNum() {
		return inviteNum;
	}

	public void setInviteNum(String inviteNum) {
		this.inviteNum = inviteNum;
	}

	public String getReceiverNickname() {
		return receiverNickname;
	}

	public void setReceiverNickname(String receiverNickname) {
		this.receiverNickname = receiverNickname;
	}

	public String getReceiverAvatar() {
		return receiverAvatar;
	}

	public void setReceiverAvatar(String receiverAvatar) {
		this.receiverAvatar = receiverAvatar;
	}

	public String getInviteVideoId() {
		return inviteVideoId;
	}

	public void setInviteVideoId(String inviteVideoId) {
		this.inviteVideoId = inviteVideoId;
	}

	public String getReceiverUid() {
		return receiverUid;
	}

	public void setReceiverUid(String receiverUid) {
		this.receiverUid = receiverUid;
	}

	public String getReceiverLoginname() {
		return receiverLoginname;
	}

	public void setReceiverLoginname(String receiverLoginname) {
		this.receiverLoginname = receiverLoginname;
	}

	public String getInviterUid() {
		return inviterUid;
	}

	public void setInviterUid(String inviterUid) {
		this.inviterUid = inviterUid;
	}

	public String getInviterLoginName() {
		return inviterLoginName;
	}

	public void setInviterLoginName(String inviterLoginName) {
		this.inviterLoginName = inviterLoginName;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getRoomJid() {
		return roomJid;
	}

	public void setRoomJid(String roomJid) {
		this.roomJid = roomJid;
	}

	public String getRoomPassword() {
		return roomPassword;
	}

	public void setRoomPassword(String roomPassword) {
		this.roomPassword = roomPassword;
	}

	public String getInviterJid() {
		return inviterJid;
	}

	public void setInviterJid(String inviterJid) {
		this.inviterJid = inviterJid;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getInviterName() {
		return inviterName;
	}

	public void setInviterName(String inviterName) {
		this.inviterName = inviterName;
	}

	public String getInviterPhoto() {
		return inviterPhoto;
	}

	public void setInviterPhoto(String inviterPhoto) {
		this.inviterPhoto = inviterPhoto;
	}

	public String getInviteVideoName() {
		return inviteVideoName;
	}

	public void setInviteVideoName(String inviteVideoName) {
		this.inviteVideoName = inviteVideoName;
	}

	public String getInviteVideoCover() {
		return inviteVideoCover;
	}

	public void setInviteVideoCover(String inviteVideoCover) {
		this.inviteVideoCover = inviteVideoCover;
	}

	@Override
	public String toString() {
		// Prints the room and inviter fields plus the video name and cover; inviteVideoId,
		// inviteNum and all four receiver fields are not included.
		return "InviteInfoBean [roomName=" + roomName + ", roomJid=" + roomJid + ", roomId=" + roomId + ", roomPassword=" + roomPassword + ", inviterUid=" + inviterUid
				+ ", inviterLoginName=" + inviterLoginName + ", inviterName=" + inviterName + ", inviterJid=" + inviterJid + ", inviterPhoto=" + inviterPhoto
				+ ", inviteVideoName=" + inviteVideoName + ", inviteVideoCover=" + inviteVideoCover + "]";
	}

}
