package com.prisarex.player.model;

/**
 * One source (site) an episode can be played from. isSelected marks a source that failed and is
 * skipped when the next one is tried. Equality and hash use source alone, so a bean carrying only
 * source finds the listed one (indexOf, contains).
 */
public class PlayerSourceBean {
	public String source;
	public String sourceName;
	public String icon;
	public boolean isSelected;

	@Override
	public int hashCode() {
		return 31 + ((source == null) ? 0 : source.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		PlayerSourceBean other = (PlayerSourceBean) obj;
		return source == null ? other.source == null : source.equals(other.source);
	}

	@Override
	public String toString() {
		return "PlayerSourceBean [source=" + source + ", sourceName=" + sourceName + ", icon=" + icon
				+ ", isSelected=" + isSelected + "]";
	}
}
