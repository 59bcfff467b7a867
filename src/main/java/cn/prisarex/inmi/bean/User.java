package cn.prisarex.inmi.bean;

import android.text.TextUtils;

import cn.prisarex.inmi.R;

import com.google.gson.Gson;
import com.taldelor.api.TaldelorChatTarget;

import java.io.Serializable;

/**
 * A user as the backend sends it. Also the entity of the local user table (UserDao).
 * toString() gives the JSON that AccountSession stores and parses back.
 * Also a chat target of the chat SDK (user type, named by the chat user name, which is the uid).
 */
public class User extends TaldelorChatTarget implements Serializable {

	private static final long serialVersionUID = 1L;

	public String uid, loginname, nickname, realname, avatar, mobile, email;
	/** "1" male, "2" female */
	public String sex;
	public String age, birth_year, birth_month, birth_day, tags, sign, constellation, heights, education, industry,
			profession, hometown, marriagestatus, interest, company, likevideos, theater;
	/** Number of fans */
	public String follow;
	/** Number of users followed */
	public String foucs;
	public String roomcount, historycount, favoritecount;
	/** Whether others may see the playlists, favourites, history: "1" yes, "0" no (the values
	 * ApiClient.setPrivacy sends). */
	public String showmidan, showfavorite, showhistory;
	/** Pinyin key the local user table sorts by. */
	public String sortKey;
	/** Row kind in the chat-room member list (ChatRoomMemberAdapter): 0 member, 1 section
	 * title, 2 creator. Not part of the user's data, so not stored or sent. */
	public transient int itemType;
	/** Whether this friend was already picked in a checkable list (CheckableAdapter). Not part of
	 * the user's data, so not stored or sent. */
	public transient boolean isChecked;

	/** The icons for a sex value: "1" male, anything else female. */
	public static class Sex {

		public static int drawable(String sex) {
			return "1".equals(sex) ? R.drawable.ic_user_sex_male : R.drawable.ic_user_sex_female;
		}

		public static int drawableBg(String sex) {
			return "1".equals(sex) ? R.drawable.user_info_male : R.drawable.user_info_female;
		}
	}

	public User() {
	}

	public User(String uid, String loginname, String nickname, String avatar, String sex, String sortKey) {
		this.uid = uid;
		this.loginname = loginname;
		this.nickname = nickname;
		this.avatar = avatar;
		this.sex = sex;
		this.sortKey = sortKey;
	}

	/** The fields asked for with "extend" when the whole profile is wanted. */
	public static String properties() {
		return "uid,loginname,nickname,realname,avatar,mobile,email,sex,age,birth_year,tags,sign,"
				+ "constellation,heights,education,industry,profession,hometown,marriagestatus,interest,"
				+ "company,likevideos,theater,follow,foucs,roomcount,historycount,favoritecount";
	}

	private static int toInt(String value) {
		try {
			return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public int getAgeInt() {
		return toInt(age);
	}

	public int follow() {
		return toInt(follow);
	}

	public int foucs() {
		return toInt(foucs);
	}

	public boolean isFriend() {
		return false;
	}

	/** sex "1" is male; anything else counts as female, as in Sex. */
	public boolean isMale() {
		return "1".equals(sex);
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public String getFavoritecount() {
		return favoritecount;
	}

	public void setFavoritecount(String favoritecount) {
		this.favoritecount = favoritecount;
	}

	public void setHistorycount(String historycount) {
		this.historycount = historycount;
	}

	public boolean showMidan() {
		return "1".equals(showmidan);
	}

	public boolean showFaourite() {
		return "1".equals(showfavorite);
	}

	public boolean showHistory() {
		return "1".equals(showhistory);
	}

	public void setMidanShowStatus(boolean show) {
		showmidan = show ? "1" : "0";
	}

	public void setFavouriteShowStatus(boolean show) {
		showfavorite = show ? "1" : "0";
	}

	public void setHistoryShowStatus(boolean show) {
		showhistory = show ? "1" : "0";
	}

	/** The same user is the same uid, whatever else was loaded with it. */
	@Override
	public boolean equals(Object o) {
		return o instanceof User && TextUtils.equals(uid, ((User) o).uid);
	}

	@Override
	public int hashCode() {
		return uid == null ? 0 : uid.hashCode();
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
