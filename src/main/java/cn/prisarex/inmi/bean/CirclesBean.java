package cn.prisarex.inmi.bean;

import java.io.Serializable;

/**
 * Counts and the subscribed flag are strings and need parsing before use.
 */
public class CirclesBean implements Serializable {

	public String uid;// 圈主ID
	public String user;// 圈主名称
	public String tagid;// 圈子ID
	public String cover;// 封面
	public String tname;// 圈子名称
	public String desc;// 描述
	public String totalview;// 浏览数
	public String hassubscribed;// 是否已订阅
	public String subscribe;// 订阅数
}
