/*
 * A Token that also carries a mutable user record and a user type that starts at 0.
 */
package cn.prisarex.inmi.bean;

public class Tuzi extends Token{
	public User userinfo;
	public int usertype = 0;
	public Tuzi(String token, String expires) {
		super(token, expires);
	}
}
