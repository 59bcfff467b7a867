/*
 * Describes one actor photo by its thumbnail and full image, a description in prop, and a name.
 */
package cn.prisarex.inmi.bean;

public class ActorPhotoBean {

	/**
	 * 缩略图
	 */
	public String thumb;
	/**
	 * 原图
	 */
	public String raw;
	public String prop;// 图片描述
	public String name;

	@Override
	public String toString() {
		return "ActorPhotoBean [thumb=" + thumb + ", raw=" + raw + ", prop=" + prop + ", name=" + name + "]";
	}
}
