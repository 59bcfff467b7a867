/*
 * Describes one filter category: its sid, category and name, plus five lists of FilterTagBean
 * options (sort, tags, areas, years and playtype), reached through plain getters and setters. Each
 * setter stores the list reference it is given, so a caller that later changes that list also
 * changes this bean. No list is created here, so any of them may be null until set.
 */
package cn.prisarex.inmi.bean;

import java.util.List;

/**
 * 筛选的分类
 */
public class FilterCategoryBean {

	private String sid;
	private String category;
	private String name;
	private List<FilterTagBean> sort;
	private List<FilterTagBean> tags;
	private List<FilterTagBean> areas;
	private List<FilterTagBean> years;
	private List<FilterTagBean> playtype;

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<FilterTagBean> getSort() {
		return sort;
	}

	public void setSort(List<FilterTagBean> sort) {
		this.sort = sort;
	}

	public List<FilterTagBean> getTags() {
		return tags;
	}

	public void setTags(List<FilterTagBean> tags) {
		this.tags = tags;
	}

	public List<FilterTagBean> getAreas() {
		return areas;
	}

	public void setAreas(List<FilterTagBean> areas) {
		this.areas = areas;
	}

	public List<FilterTagBean> getYears() {
		return years;
	}

	public void setYears(List<FilterTagBean> years) {
		this.years = years;
	}

	public List<FilterTagBean> getPlaytype() {
		return playtype;
	}

	public void setPlaytype(List<FilterTagBean> playtype) {
		this.playtype = playtype;
	}

	@Override
	public String toString() {
		// sort is left out of this text, so it never shows up in logged output.
		return "FilterCategoryBean [sid=" + sid + ", category=" + category + ", name=" + name + ", tags=" + tags + ", areas=" + areas + ", years=" + years + ", playtype="
				+ playtype + "]";
	}
}
