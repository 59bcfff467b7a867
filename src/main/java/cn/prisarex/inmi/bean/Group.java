/*
 * Groups VideoBean items under a name, a count string and a category id; data starts as an empty
 * list.
 */
package cn.prisarex.inmi.bean;

import java.util.ArrayList;

public class Group {
	public ArrayList<VideoBean> data = new ArrayList<VideoBean>();
	public String name;
	public String count;
	public String categoryid;

	public int count() {
		return 1;
	}

	/**
	 * ArrayList.get throws IndexOutOfBoundsException unless position is at least 0 and below
	 * data.size().
	 */
	public VideoBean getItem(int position) {
		return data.get(position);
	}

}
