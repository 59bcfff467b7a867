/*
 * Supplies fixed comma-separated field lists for list, detail, user, recommendation, file and
 * actor requests, plus mappings from numeric string codes to sort fields and friend-list method
 * names. Every method is static and returns a constant string, so callers need no instance.
 */
package com.prisarex.player.realurl;

public class QueryFields {

	public static String getVideoListFields() {

		return "name,category,cover,director,starring,desc,dbscore,isend,tnum,unum,nutime,showtime,resolution,actor,source,countCommend";
	}
	
	public static String getVideoListFieldsWithTime() {
		// Same fields as getVideoListFields with ctime added at the front.
		return "ctime,name,category,cover,director,starring,desc,dbscore,isend,tnum,unum,nutime,showtime,resolution,actor,source,countCommend";
	}
	
	public static String getVideoDetailFields() {

		// Same as getVideoListFields without countCommend.
		return "name,category,cover,director,starring,desc,dbscore,isend,tnum,unum,nutime,showtime,resolution,actor,source";
	}
	
	public static String getUserCardFields() {

		return "name,category,cover,desc,uid,clicks,live,countCommend,ctime,power,nickname,status";
	}

	public static String getSimpleVideoFields() {

		return "name,category,cover,dbscore,isend,unum,resolution";
	}

	public static String getRecommendFields() {
		return "name,category,cover,power,countCommend";
	}

	/**
	 * 将排序序号转换为排序字段
	 * 
	 * @param order
	 * @return
	 */

	public static String getSortOrder(String order) {
		// Maps "0" to sort, "1" to utime, "2" to plays and "3" to score; anything else, including
		// null, falls back to utime because equals is called on the literal.
		if ("0".equals(order)) {
			return "sort";
		} else if ("1".equals(order)) {
			return "utime";
		} else if ("2".equals(order)) {
			return "plays";
		} else if ("3".equals(order)) {
			return "score";
		} else {
			return "utime";
		}
	}

	/**
	 * 仅获取好友用getfriends; 仅获取关注用getfocus; 仅获取粉丝用getfollow
	 * 
	 * @param type
	 * @return
	 */

	public static String getFriendListType(String type) {
		String tag;

		// "1" and any other value, null included, give getfriends; "2" gives getfocus and "3"
		// gives getfollow.
		if ("1".equals(type)) {
			tag = "getfriends";
		} else if ("2".equals(type)) {
			tag = "getfocus";
		} else if ("3".equals(type)) {
			tag = "getfollow";
		} else {
			tag = "getfriends";
		}
		return tag;
	}

	public static String getUserInfoFields() {
		return "loginname,nickname,avatar,email,mobile,score,lntype,statushistory,statuscollect,statustudan";
	}

	public static String getDefaultResolution() {
		return "h720";
	}

	public static String getDefaultPage() {
		return "0";
	}

	public static String getFileFields() {
		return "m_size,m_company,utime,ctime";
	}

	public static String getActorFields() {
		return "name,avatar,summary,professions,countCommend";
	}

}
