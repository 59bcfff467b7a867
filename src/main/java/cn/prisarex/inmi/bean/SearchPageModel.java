/*
 * Extends PageModel with a search key, a key type and a category. Only category has a getter; key
 * and ktype appear only in toString.
 */
package cn.prisarex.inmi.bean;

public class SearchPageModel<T> extends PageModel<T> {
	private String key;
	private String ktype;
	private SearchCategoryModel category;

	@Override
	public String toString() {
		return "SearchPageModel [key=" + key + ", ktype=" + ktype
				+ ", category=" + category + "]";
	}

	public SearchCategoryModel getCategory(){
		return category;
	}
	
}
