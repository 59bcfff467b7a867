/*
 * Pairs a display name with a ScaleMode value. Equality and hash code use only ratioValue. Two
 * beans with different names but the same mode therefore count as equal in set membership,
 * contains and indexOf.
 */
package com.prisarex.player.model;

import cn.prisarex.protocol.constant.ScaleMode;

public class ScreenRatioBean {
	private String ratioName;
	private ScaleMode ratioValue;

	public String getRatioName() {
		return ratioName;
	}

	public void setRatioName(String ratioName) {
		this.ratioName = ratioName;
	}

	public ScaleMode getRatioValue() {
		return ratioValue;
	}

	public void setRatioValue(ScaleMode ratioValue) {
		this.ratioValue = ratioValue;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((ratioValue == null) ? 0 : ratioValue.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ScreenRatioBean other = (ScreenRatioBean) obj;
		// Reference comparison: the beans match only when both fields hold the same instance or
		// both are null.
		if (ratioValue != other.ratioValue)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "ScreenRatioBean [ratioName=" + ratioName + ", ratioValue=" + ratioValue + "]";
	}

}
