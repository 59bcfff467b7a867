package cn.prisarex.inmi.bean;

/**
 * One video category of the video library (电影, 电视剧, ...): the id sent with the filter request,
 * the name shown in the title, and the icon and the "current" mark drawn in the category popup.
 */
public class RecommendBean {

	private int categoryId;
	private String categoryName;
	/** Drawable resource of the icon; 0 means none. */
	private int categoryCover;
	/** Drawable resource of the mark shown on the selected category. */
	private int categoryPoint;
	private boolean selected;

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public int getCategoryCover() {
		return categoryCover;
	}

	public void setCategoryCover(int categoryCover) {
		this.categoryCover = categoryCover;
	}

	public int getCategoryPoint() {
		return categoryPoint;
	}

	public void setCategoryPoint(int categoryPoint) {
		this.categoryPoint = categoryPoint;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public String toString() {
		return "RecommendBean [categoryId=" + categoryId + ", categoryName=" + categoryName + ", selected=" + selected + "]";
	}
}
