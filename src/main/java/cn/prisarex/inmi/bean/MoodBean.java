/*
 * Pairs a mood text with a drawable id. Equality and hashing use the text only, so two beans with
 * the same text but different drawable ids are equal.
 */
package cn.prisarex.inmi.bean;

public class MoodBean {
	/**
	 * 心情语
	 */
	private String mood;

	/**
	 * 心情图片的id
	 */
	private int drawableId;

	public String getMood() {
		return mood;
	}

	public void setMood(String mood) {
		this.mood = mood;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}



	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash is 31 plus the text's hash, or 31 when mood is null, so equal beans always get
		// equal hashes.
		result = prime * result + ((mood == null) ? 0 : mood.hashCode());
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
		MoodBean other = (MoodBean) obj;
		// A null mood equals only another bean whose mood is also null.
		if (mood == null) {
			if (other.mood != null) {
				return false;
			}
		} else if (!mood.equals(other.mood)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "MoodBean [mood=" + mood + ", drawableId=" + drawableId + "]";
	}

}
