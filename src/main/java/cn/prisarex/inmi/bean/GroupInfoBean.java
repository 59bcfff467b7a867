package cn.prisarex.inmi.bean;

/**
 * A video's chat group: its name, member count, and the number of members online.
 */
public class GroupInfoBean {

	public String name;
	public String membercount;
	private String number;

	public String getNumber() {
		return number;
	}

	@Override
	public String toString() {
		return "GroupInfoBean [name=" + name + ", membercount=" + membercount + ", number=" + number + "]";
	}
}
