package cn.prisarex.inmi.bean;

/**
 * A text label with selected and normal image ids; items are identified by their text alone.
 */
public class MoodItemModel {

	private String itemText;
	private int itemSelImage;
	private int itemNorImage;

	/**
	 * @return the itemText
	 */
	public String getItemText() {
		return itemText;
	}

	/**
	 * @param itemText
	 *            the itemText to set
	 */
	public void setItemText(String itemText) {
		this.itemText = itemText;
	}

	/**
	 * @return the itemSelImage
	 */
	public int getItemSelImage() {
		return itemSelImage;
	}

	/**
	 * @param itemSelImage
	 *            the itemSelImage to set
	 */
	public void setItemSelImage(int itemSelImage) {
		this.itemSelImage = itemSelImage;
	}

	/**
	 * @return the itemNorImage
	 */
	public int getItemNorImage() {
		return itemNorImage;
	}

	/**
	 * @param itemNorImage
	 *            the itemNorImage to set
	 */
	public void setItemNorImage(int itemNorImage) {
		this.itemNorImage = itemNorImage;
	}

	/**
	 * Hash and equals read only itemText, so changing the images keeps an item equal. Changing
	 * itemText while it sits in a hash set or map breaks lookup. Null text hashes to 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((itemText == null) ? 0 : itemText.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		MoodItemModel other = (MoodItemModel) obj;
		if (itemText == null) {
			if (other.itemText != null) {
				return false;
			}
		} else if (!itemText.equals(other.itemText)) {
			return false;
		}
		return true;
	}

}
