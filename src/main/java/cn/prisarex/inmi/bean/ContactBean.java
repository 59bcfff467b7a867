package cn.prisarex.inmi.bean;

/**
 * One row of the phone contacts list: either a contact read from the address book (item type 0),
 * with the app user whose loginname is its number once the server has matched it, or a section
 * header row (item type 1) that carries only its title ("A".."Z", "#", "搜索结果").
 */
public class ContactBean {

	private String desplayName;
	private String phoneNum;
	private String sortKey;
	private Long photoId;
	private String lookUpKey;
	private int contactId;
	/** 0 a contact, 1 a section header */
	private int itemType;
	private String selectionTitle;
	private User user;

	public String getDesplayName() {
		return desplayName;
	}

	public void setDesplayName(String desplayName) {
		this.desplayName = desplayName;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public Long getPhotoId() {
		return photoId;
	}

	public void setPhotoId(Long photoId) {
		this.photoId = photoId;
	}

	public void setLookUpKey(String lookUpKey) {
		this.lookUpKey = lookUpKey;
	}

	public int getContactId() {
		return contactId;
	}

	public void setContactId(int contactId) {
		this.contactId = contactId;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public String getSelectionTitle() {
		return selectionTitle;
	}

	public void setSelectionTitle(String selectionTitle) {
		this.selectionTitle = selectionTitle;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@Override
	public String toString() {
		return "ContactBean [desplayName=" + desplayName + ", phoneNum=" + phoneNum + ", itemType="
				+ itemType + ", selectionTitle=" + selectionTitle + ", user=" + user + "]";
	}
}
