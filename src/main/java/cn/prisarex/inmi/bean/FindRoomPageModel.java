/*
 * Adds a recommend list of the same item type to a PageModel; toString prints only recommend and
 * nothing from PageModel.
 */
package cn.prisarex.inmi.bean;

import java.util.List;

public class FindRoomPageModel<T> extends PageModel<T> {

	/**
	 * 推荐的数据
	 */
	private List<T> recommend;

	public List<T> getRecommend() {
		return recommend;
	}

	public void setRecommend(List<T> recommend) {
		this.recommend = recommend;
	}

	@Override
	public String toString() {
		return "FindRoomPageModel [recommend=" + recommend + "]";
	}

}
