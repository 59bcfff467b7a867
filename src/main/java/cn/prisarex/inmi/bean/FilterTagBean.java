package cn.prisarex.inmi.bean;

/**
 * One choice of a video filter (sort, tag, year, area or play type): the id sent with the filter
 * request and the name shown. "-1" is the id of "全部".
 */
public class FilterTagBean {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "FilterTagBean [id=" + id + ", name=" + name + "]";
	}
}
