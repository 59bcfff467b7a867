/*
 * Holds the summary of one conversation: the last message's type, text and time, the peer's
 * display fields, a read flag and an unread count, all behind plain accessors. Identity rests on
 * sessionUin alone, because equals and hashCode read only that field. Two instances for the same
 * session but with different counts or times are therefore equal, and a HashSet or HashMap keeps
 * one entry per session. Changing sessionUin while an instance sits in such a collection leaves it
 * filed under its old hash.
 */
package cn.prisarex.inmi.bean;

public class MessageGroup{
	
	/**
	 * 最后一条消息的类型
	 */
	private int lastMsgType;

	private String lastMsgData;
	/**
	 * 最后一条消息的时间
	 */
	private long lastMsgTime;

	/**
	 * 用户的名称
	 */
	private String nickName;

	/**
	 * 用户头像
	 */
	private String avatar;

	/**
	 * 用户的登陆名称
	 */
	private String loginName;

	/**
	 * 是否已读
	 */
	private int isRead;

	/**
	 * 当前会话的ID
	 */
	private String sessionUin;

	/**
	 * 未读消息数量
	 */
	private int unReadCount;
	
	

	public int getLastMsgType() {
		return lastMsgType;
	}


	public void setLastMsgType(int lastMsgType) {
		this.lastMsgType = lastMsgType;
	}


	public String getLastMsgData() {
		return lastMsgData;
	}


	public void setLastMsgData(String lastMsgData) {
		this.lastMsgData = lastMsgData;
	}


	public long getLastMsgTime() {
		return lastMsgTime;
	}


	public void setLastMsgTime(long lastMsgTime) {
		this.lastMsgTime = lastMsgTime;
	}


	public String getNickName() {
		return nickName;
	}


	public void setNickName(String nickName) {
		this.nickName = nickName;
	}


	public String getAvatar() {
		return avatar;
	}


	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}


	public String getLoginName() {
		return loginName;
	}


	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}


	public int getIsRead() {
		return isRead;
	}


	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}


	public String getSessionUin() {
		return sessionUin;
	}


	public void setSessionUin(String sessionUin) {
		this.sessionUin = sessionUin;
	}


	public int getUnReadCount() {
		return unReadCount;
	}


	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}



	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash comes from sessionUin only, to match equals; a null session gives 31 * 1 + 0 =
		// 31.
		result = prime * result + ((sessionUin == null) ? 0 : sessionUin.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MessageGroup other = (MessageGroup) obj;
		// Two null session ids count as equal, but a null on one side only does not.
		if (sessionUin == null) {
			if (other.sessionUin != null)
				return false;
		} else if (!sessionUin.equals(other.sessionUin))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// The text starts with MessageGroupBean and leaves out lastMsgType, lastMsgData and
		// lastMsgTime, so log searches must use that prefix.
		return "MessageGroupBean [sessionUin=" + sessionUin + ", unReadCount="
				+ unReadCount + ", nickName=" + nickName + ", avatar=" + avatar
				+ ", loginName=" + loginName + ", isRead=" + isRead + "]";
	}


}
