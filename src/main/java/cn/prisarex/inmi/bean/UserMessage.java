/*
 * Ties a session user to the latest MessagePacket and an unread count. Equality and hashing go by
 * sessionUser alone and rely on User's own equals and hashCode. A set therefore keeps one entry
 * per user, whatever the packet or count.
 */
package cn.prisarex.inmi.bean;

public class UserMessage{
	public User sessionUser;
	public MessagePacket messagePacket;
	public int unreadCount;
	
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null sessionUser hashes to 31; otherwise the hash follows User.hashCode.
		result = prime * result + ((sessionUser == null) ? 0 : sessionUser.hashCode());
		return result;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		UserMessage other = (UserMessage) obj;
		if (sessionUser == null) {
			if (other.sessionUser != null)
				return false;
		} else if (!sessionUser.equals(other.sessionUser))
			return false;
		return true;
	}
	@Override
	public String toString() {
		// sessionUser is left out of this text, so two log lines for different users can look
		// alike.
		return "UserMessage [messagePacket=" + messagePacket
				+ ", unreadCount=" + unreadCount + "]";
	}
	
	
}
