package cn.prisarex.inmi.bean;

/**
 * A share target shown by ShareAdapter: its name and the id of its local drawable.
 */
public class ShareBean {

	private String name;
	private int image;

	public ShareBean(String name, int image) {
		this.name = name;
		this.image = image;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return a drawable resource id
	 */
	public int getImage() {
		return image;
	}
}
