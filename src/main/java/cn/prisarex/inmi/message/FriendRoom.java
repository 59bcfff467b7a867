/*
 * Serializable data holder for a chat room's name, jid, occupant count, description and subject,
 * with plain getters and setters and a toString that lists every field.
 */
package cn.prisarex.inmi.message;

import java.io.Serializable;

public class FriendRoom implements Serializable {

	/**
	 * Fixed, so the serialization id does not change when the JVM would otherwise compute a new
	 * one from the class structure.
	 */
	private static final long serialVersionUID = 1L;

	private String name;

	private String jid;

	private int occupants;

	private String description;

	private String subject;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public int getOccupants() {
		return occupants;
	}

	public void setOccupants(int occupants) {
		this.occupants = occupants;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	@Override
	public String toString() {
		return "FriendRooms [name=" + name + ", jid=" + jid + ", occupants=" + occupants + ", description=" + description + ", subject=" + subject + "]";
	}

}
