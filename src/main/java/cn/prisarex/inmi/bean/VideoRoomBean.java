/*
 * Holds two room counts, both as strings, with getters, setters and a toString. Nothing parses
 * them as numbers, so any text is kept as given.
 */
package cn.prisarex.inmi.bean;

public class VideoRoomBean {

	private String roomcount;
	private String roomusercount;

	public String getRoomcount() {
		return roomcount;
	}

	public void setRoomcount(String roomcount) {
		this.roomcount = roomcount;
	}

	public String getRoomusercount() {
		return roomusercount;
	}

	public void setRoomusercount(String roomusercount) {
		this.roomusercount = roomusercount;
	}

	@Override
	public String toString() {
		return "VideoRoomBean [roomcount=" + roomcount + ", roomusercount="
				+ roomusercount + "]";
	}
	
}
