/*
 * Carries one playing-film report from a TV box across process or component boundaries: the six
 * strings go into a Parcel in a fixed order and come back through CREATOR and the package-private
 * Parcel constructor, which lets ProtocolService put a list of them into a broadcast extra. Only
 * the constructors assign the fields, so an instance does not change once built.
 */
package cn.prisarex.protocol.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 电视端广播的正在播放的影片：来源设备 ip，海报、影片 id、名称、类型与分类。
 * Equality and hashing use ip and vid, the pair VideoInfoReceiver keys its expiry on, so a repeat
 * packet for the same film on the same box counts as the same entry.
 */
public class RemoteVideoBaseInfo implements Parcelable {

	private String ip;
	private String pic;
	private String vid;
	private String name;
	private String vtype;
	private String cate;

	public RemoteVideoBaseInfo(String ip, String pic, String vid, String name,
			String vtype, String cate) {
		super();
		this.ip = ip;
		this.pic = pic;
		this.vid = vid;
		this.name = name;
		this.vtype = vtype;
		this.cate = cate;
	}

	public String getIp() {
		return ip;
	}

	public String getPic() {
		return pic;
	}

	public String getVid() {
		return vid;
	}

	public String getName() {
		return name;
	}

	public String getVtype() {
		return vtype;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Worked example: with ip and vid both null the result is 31 * (31 * 1 + 0) + 0 = 961;
		// pic, name, vtype and cate never affect the hash, matching equals.
		result = prime * result + ((ip == null) ? 0 : ip.hashCode());
		result = prime * result + ((vid == null) ? 0 : vid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes, so an instance of a subclass never equals a plain
		// RemoteVideoBaseInfo.
		if (getClass() != obj.getClass())
			return false;
		RemoteVideoBaseInfo other = (RemoteVideoBaseInfo) obj;
		// A null ip or vid equals only another null in the same field.
		if (ip == null) {
			if (other.ip != null)
				return false;
		} else if (!ip.equals(other.ip))
			return false;
		if (vid == null) {
			if (other.vid != null)
				return false;
		} else if (!vid.equals(other.vid))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "RemoteVideoBaseInfo [ip=" + ip + ", pic=" + pic + ", vid=" + vid
				+ ", name=" + name + ", vtype=" + vtype + ", cate=" + cate + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in the Parcel constructor.
		dest.writeString(ip);
		dest.writeString(pic);
		dest.writeString(vid);
		dest.writeString(name);
		dest.writeString(vtype);
		dest.writeString(cate);
	}

	/**
	 * Reads strings in the order writeToParcel wrote them; swapping any two reads would, for
	 * example, put the vid into pic.
	 */
	RemoteVideoBaseInfo(Parcel in) {
		ip = in.readString();
		pic = in.readString();
		vid = in.readString();
		name = in.readString();
		vtype = in.readString();
		cate = in.readString();
	}

	public static final Parcelable.Creator<RemoteVideoBaseInfo> CREATOR = new Parcelable.Creator<RemoteVideoBaseInfo>() {

		@Override
		public RemoteVideoBaseInfo createFromParcel(Parcel in) {
			return new RemoteVideoBaseInfo(in);
		}

		@Override
		public RemoteVideoBaseInfo[] newArray(int size) {
			return new RemoteVideoBaseInfo[size];
		}
	};
}
