package cn.prisarex.inmi.bean;

/**
 * One row of the left menu (LeftMenuAdapter): a name, an icon drawable id (0 or less for none) and
 * a count shown as a badge (empty or "0" hides it).
 */
public class SlideMenuModel {

	private String name;
	private int drawableId;
	private String num;

	public SlideMenuModel(String name, int drawableId, String num) {
		this.name = name;
		this.drawableId = drawableId;
		this.num = num;
	}

	public String getName() {
		return name;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public String getNum() {
		return num;
	}
}
