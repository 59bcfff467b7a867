/*
 * Holds the status and URLs returned for a photo update; toString prints only status and url.
 */
package cn.prisarex.inmi.bean;

public class UserUpdatePhotoBean {

	public String status;
	public String url;
	public String cover;
	public String photo;

	@Override
	public String toString() {
		return "UserUpdatePhotoBean [status=" + status + ", url=" + url + "]";
	}
	
}
