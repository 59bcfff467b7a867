/*
 * Describes a room tag: id, name, two cover images and a description. isdefault and isselect are
 * stored as strings, which isDefault, isSelect and select read or write as "1"/"0". Being
 * Serializable lets VideoBean carry it through writeSerializable in its parcel. Equality and hash
 * use tagid alone, so selecting or deselecting a tag never changes its identity in a set.
 */
package cn.prisarex.inmi.bean;

import java.io.Serializable;

public class RoomTagsBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String tagid;
	private String tname;
	private String cover;
	private String isdefault;
	private String isselect;
	private String desc;
	private String scover;

	public String getTagid() {
		return tagid;
	}

	public void setTagid(String tagid) {
		this.tagid = tagid;
	}

	public String getTname() {
		return tname;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}

	public String getIsselect() {
		return isselect;
	}

	public void setIsselect(String isselect) {
		this.isselect = isselect;
	}

	

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	public boolean isDefault() {
		// Putting the constant first keeps a null isdefault from throwing; null and any text other
		// than "1" give false.
		return "1".equals(isdefault) ;
	}
	
	public boolean isSelect() {
		// The same rule applies to isselect: only "1" counts as selected.
		return "1".equals(isselect) ;
	}
	
	public void select(boolean b) {
		// false stores "0" rather than null, so after select(false) the field is non-null and
		// isSelect returns false.
		setIsselect(b ? "1" : "0");
	}

	public String getScover() {
		return scover;
	}

	public void setScover(String scover) {
		this.scover = scover;
	}

	@Override
	public String toString() {
		// scover is not part of the output.
		return "RoomTagsBean [tagid=" + tagid + ", tname=" + tname + ", cover="
				+ cover + ", isdefault=" + isdefault + ", isselect="
				+ isselect + ", desc=" + desc + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash uses tagid only, matching equals below; a null tagid hashes to 31.
		result = prime * result + ((tagid == null) ? 0 : tagid.hashCode());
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
		RoomTagsBean other = (RoomTagsBean) obj;
		// Two tags with null ids are equal, and a null id never equals a non-null one.
		if (tagid == null) {
			if (other.tagid != null)
				return false;
		} else if (!tagid.equals(other.tagid))
			return false;
		return true;
	}

	
}
