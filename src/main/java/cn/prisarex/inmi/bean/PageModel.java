/*
 * One page of a list reply. Its fields are public and can also be written directly.
 */
package cn.prisarex.inmi.bean;

import java.util.List;

/** One page of a list: {"list":[],"total":N,"page":N,"pageSize":N}. */
public class PageModel<T> {
	/**
	 * Can come back null; VideoListCallback puts an empty list here before using it.
	 */
	public List<T> list;
	public int total;
	public int page;
	public int pageSize;

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public int getTotal() {
		return total;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public String toString() {
		return "PageModel [total=" + total + ", page=" + page + ", pageSize=" + pageSize + ", list=" + list + "]";
	}
}
