/*
 * Holds an actor's profile as public string fields and lets it pass between Android components as
 * a Parcelable. writeToParcel writes fifteen fields in a fixed order, and CREATOR reads them back
 * in that same order, so the two lists must change together. The fields after id (mainworkers
 * through age) are not written, so they come back null after a round trip. getSex and isMan both
 * read the coded sex field.
 */
package cn.prisarex.inmi.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ActorBean implements Parcelable {

	public String name;
	public String avatar;
	public String vid;
	/**
	 * 摘要
	 */
	public String summary;
	/**
	 * 关注量
	 */
	public String countCommend;
	public String professions;
	public String ename;
	public String birthday;
	public String states;
	public String alias;
	public String birthplace;
	/**
	 * 1：男，2：女
	 */
	public String sex;
	public String constellation;
	public String fensi;
	public String id;
	public String mainworkers;
	public String magnumopus;
	public String familymember;
	public String experince;
	public String ischina;
	public String heights;
	public String life;
	public String age;

	public String getSex() {
		// Maps "1" to 男, "2" to 女 and anything else, including null, to 未知; equals is called on
		// the literal, so a null sex does not throw.
		return "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : "未知";
	}

	@Override
	public String toString() {
		// Only the first nine fields are printed; alias, sex, id and the rest are left out.
		return "ActorBean [name=" + name + ", avatar=" + avatar + ", vid=" + vid + ", summary=" + summary + ", countCommend=" + countCommend
				+ ", professions=" + professions + ", ename=" + ename + ", birthday=" + birthday + ", states=" + states + "]";
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}

	public boolean isMan() {
		// True only for "1"; both null and "2" give false.
		return "1".equals(sex);
	}

	@Override
	public void writeToParcel(Parcel dst, int arg1) {
		dst.writeString(this.name);
		dst.writeString(this.avatar);
		dst.writeString(this.vid);
		dst.writeString(this.summary);
		dst.writeString(this.countCommend);
		dst.writeString(this.professions);
		dst.writeString(this.ename);
		dst.writeString(this.birthday);
		dst.writeString(this.states);
		dst.writeString(this.alias);
		dst.writeString(this.birthplace);
		dst.writeString(this.sex);
		dst.writeString(this.constellation);
		dst.writeString(this.fensi);
		dst.writeString(this.id);
	}

	public static final Parcelable.Creator<ActorBean> CREATOR = new Creator<ActorBean>() {

		@Override
		public ActorBean createFromParcel(Parcel src) {
			// Each read must match the write at the same position in writeToParcel; a swap would
			// put every later value into the wrong field.
			ActorBean b = new ActorBean();
			b.name = src.readString();
			b.avatar = src.readString();
			b.vid = src.readString();
			b.summary = src.readString();
			b.countCommend = src.readString();
			b.professions = src.readString();
			b.ename = src.readString();
			b.birthday = src.readString();
			b.states = src.readString();
			b.alias = src.readString();
			b.birthplace = src.readString();
			b.sex = src.readString();
			b.constellation = src.readString();
			b.fensi = src.readString();
			b.id = src.readString();

			return b;
		}

		@Override
		public ActorBean[] newArray(int size) {
			return new ActorBean[size];
		}
	};
}
