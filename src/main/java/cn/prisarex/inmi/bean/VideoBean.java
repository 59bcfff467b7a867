/*
 * Holds one video item's metadata as public fields and passes it between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order and the Parcel constructor reads
 * them back in that same order, so both lists must change together. User and RoomTagsBean travel
 * through writeSerializable. hasInRoom, isdel, tvlist, utime and ipAdress are never parcelled and
 * come back at their defaults. vtype, isend and isdel are string codes tested by helper methods,
 * and equals and hashCode use vid alone.
 */
package cn.prisarex.inmi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VideoBean  implements Parcelable {

	

	/**
	 * Android looks up this static CREATOR field by name to rebuild instances. createFromParcel
	 * hands off to the Parcel constructor, and newArray returns an array of nulls of the requested
	 * size.
	 */
	public static final Parcelable.Creator<VideoBean> CREATOR = new Parcelable.Creator<VideoBean>() {
		public VideoBean createFromParcel(Parcel in) {

			return new VideoBean(in);

		}

		public VideoBean[] newArray(int size) {

			return new VideoBean[size];

		}
	};
	
	/**
	 * Leaves every field at its Java default (null, 0 or false), for callers that fill fields one
	 * by one.
	 */
	public VideoBean() {
	}
	
	/**
	 * Reads in exactly the order writeToParcel writes. A read at the wrong position or of the
	 * wrong type shifts every later field.
	 */
	public VideoBean(Parcel source) {
		vid = source.readString();
		vtype = source.readString();
		isend = source.readString();
		name = source.readString();
		cover = source.readString();
		category = source.readString();

		dbscore = source.readString();
		tnum = source.readInt();
		unum = source.readInt();
		resolution = source.readString();
		exception = source.readString();

		year = source.readString();
		type = source.readString();
		showtime = source.readString();
		director = source.readString();
		num = source.readString();

		point = source.readLong();
		ctime = source.readLong();
		duration = source.readLong();
		praise = source.readString();
		watched = source.readString();

		favorite = source.readString();
		htmlUrl = source.readString();
		url = source.readString();
		favorite_id = source.readString();
		uid = source.readString();

		id = source.readString();
		tvcount = source.readInt();
		plays = source.readString();

		// readSerializable returns Object, hence the cast; whatever was written as user must be a
		// User here.
		user = (User) source.readSerializable();

		desc = source.readString();
		groupid = source.readString();

		views = source.readString();
		// The last read matches the last write, tag, so nothing is left unread in this object's
		// part of the parcel.
		tag = (RoomTagsBean) source.readSerializable();



	}
	/**
	 * 用户加入房间后为 true
	 */
	public boolean hasInRoom = false;

	public String desc;

	public String vid;

	/**
	 * 1:视频 3:秘单 5:收藏
	 */
	public String vtype;

	/**
	 * 1:完结
	 */
	public String isend;

	/**
	 * 影片名称
	 */
	public String name;
	
	/**
	 * 视频封面图片
	 */
	public String cover;

	/**
	 * 视频分类
	 */
	public String category;

	/**
	 * 豆瓣评分
	 */
	public String dbscore;

	/**
	 * 视频的总集数
	 */
	public int tnum;
	/**
	 * 已更新集数
	 */
	public int unum;

	/**
	 * 分辨率
	 */
	public String resolution;

	public String exception;

	/**
	 * 年代
	 */
	public String year;

	/**
	 * 视频类型
	 */
	public String type;

	/**
	 * 上映时间
	 */
	public String showtime;

	/**
	 * 导演
	 */
	public String director;

	public String num;

	/**
	 * 视频播放记录
	 */
	public long point;
	
	public long ctime;
	
	public long duration;

	/**
	 * 点赞数
	 */
	public String praise;

	/**
	 * 视频的播放次数
	 */
	public String watched;

	/**
	 * 视频的收藏数
	 */
	public String favorite;

	/**
	 * 网页播放地址
	 */
	public String htmlUrl;

	public String url;

	public String favorite_id;

	/**
	 * 上传用户ID
	 */
	public String uid;

	public String id;


	/**
	 * 1:已删除
	 */
	public String isdel;


	public int tvcount;
	public String plays;
	public User user;

	public String groupid;

	/**
	 * 视频分类标签
	 */
	public RoomTagsBean tag;

	/**
	 * 查看次数
	 */
	public String views;

	

	/**
	 * 视频系列列表
	 */
	public List<VideoSeriesBean> tvlist;

	public String utime;
	/**
	 * 用户IP地址
	 */
	public String ipAdress;


	/**
	 * Sets the first 26 parcelled fields, vid through uid. id, tvcount, plays, user, desc,
	 * groupid, views, tag and the unparcelled fields keep their defaults.
	 */
	public VideoBean(String vid, String vtype, String isend,
			String name, String cover, String category, String dbscore,
			int tnum, int unum, String resolution, String exception,
			String year, String type, String showtime, String director,
			String num, long point, long ctime,long duration, String praise,
			String watched, String favorite, String htmlUrl, String url,
			String favorite_id, String uid) {
		super();
		this.vid = vid;
		this.vtype = vtype;
		this.isend = isend;
		this.name = name;
		this.cover = cover;
		this.category = category;
		this.dbscore = dbscore;
		this.tnum = tnum;
		this.unum = unum;
		this.resolution = resolution;
		this.exception = exception;
		this.year = year;
		this.type = type;
		this.showtime = showtime;
		this.director = director;
		this.num = num;
		this.point = point;
		this.ctime = ctime;
		this.duration = duration;
		this.praise = praise;
		this.watched = watched;
		this.favorite = favorite;
		this.htmlUrl = htmlUrl;
		this.url = url;
		this.favorite_id = favorite_id;
		this.uid = uid;
		
	}

	public boolean isEnd() {
		// True only when isend is exactly "1"; null or any other text gives false.
		return "1".equals(isend) ;
	}

	public boolean isDel() {
		// isdel is not written to the parcel, so after a parcel round trip isDel is false.
		return "1".equals(isdel) ;
	}

	@Override
	public String toString() {
		// Leaves out id, uid's related fields beyond favorite_id, user, tag, desc and the
		// unparcelled fields apart from tvlist.
		return "VideoBean [vid=" + vid + ", vtype=" + vtype + ", isend="
				+ isend + ", name=" + name + ", cover=" + cover + ", category="
				+ category + ", dbscore=" + dbscore + ", tnum=" + tnum
				+ ", unum=" + unum + ", resolution=" + resolution
				+ ", exception=" + exception + ", year=" + year + ", type="
				+ type + ", showtime=" + showtime + ", director=" + director
				+ ", num=" + num + ", point=" + point + ", ctime=" + ctime
				+ ", duration=" + duration + ", praise=" + praise + ", watched="
				+ watched + ", favorite=" + favorite + ", htmlUrl=" + htmlUrl
				+ ", favorite_id=" + favorite_id + ", tvlist=" + tvlist + "]";
	}

	/**
	 * 是否为秘单 (vtype 为 3)
	 */
	public boolean isMidan() {
		// The null check comes first so a missing vtype gives false instead of throwing.
		return vtype != null && vtype.equals("3");
	}
	
	/**
	 * 是否为视频 (vtype 为 1)
	 */
	public boolean isVideo() {
		return vtype != null && vtype.equals("1");
	}
	public boolean isCollect() {
		// isMidan, isVideo and isCollect each want a different exact vtype ("3", "1", "5"), so at
		// most one of them is true.
		return vtype != null && vtype.equals("5");
	}
	

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash uses vid only, matching equals; a null vid hashes to 31.
		result = prime * result + ((vid == null) ? 0 : vid.hashCode());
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
		VideoBean other = (VideoBean) obj;
		// The getClass check above means a VideoBean never equals a VideoDetailBean, even with the
		// same vid.
		if (vid == null) {
			if (other.vid != null) {
				return false;
			}
		} else if (!vid.equals(other.vid)) {
			return false;
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {

		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the format that the Parcel constructor reads back. A new field must
		// go at the same position in both methods.
		dest.writeString(vid);
		dest.writeString(vtype);
		dest.writeString(isend);

		dest.writeString(name);
		dest.writeString(cover);
		dest.writeString(category);
		dest.writeString(dbscore);

		dest.writeInt(tnum);
		dest.writeInt(unum);
		dest.writeString(resolution);
		dest.writeString(exception);

		dest.writeString(year);
		dest.writeString(type);
		dest.writeString(showtime);
		dest.writeString(director);
		dest.writeString(num);

		dest.writeLong(point);
		dest.writeLong(ctime);
		dest.writeLong(duration);

		dest.writeString(praise);
		dest.writeString(watched);
		dest.writeString(favorite);
		dest.writeString(htmlUrl);
		dest.writeString(url);
		dest.writeString(favorite_id);
		dest.writeString(uid);
		dest.writeString(id);
		dest.writeInt(tvcount);
		dest.writeString(plays);
		// writeSerializable needs User to be Serializable; the matching read casts the result back
		// to User.
		dest.writeSerializable(user);

		dest.writeString(desc);
		dest.writeString(groupid);
		dest.writeString(views);
		dest.writeSerializable(tag);
	}

}
