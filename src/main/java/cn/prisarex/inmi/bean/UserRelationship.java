/*
 * Holds a relationship code as a string, defaulting to "0". Each is* method tests for one exact
 * value.
 */
package cn.prisarex.inmi.bean;

public class UserRelationship {

	public String relationship = "0";

	
	public UserRelationship() {
	}

	public boolean isNone(){
		// Only "0" is none; if relationship is set to null, all four checks return false.
		return "0".equals(relationship);
	}

	public boolean isFriend(){
		return "2".equals(relationship);
	}

	public boolean isFocus(){
		return "1".equals(relationship);
	}

	public boolean isFollow(){
		return "3".equals(relationship);
	}
	@Override
	public String toString() {
		return "UserRelationship [relationship=" + relationship + "]";
	}
	
}
