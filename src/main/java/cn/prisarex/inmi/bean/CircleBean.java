/*
 * Data bean for one circle, passed between Android components as a Parcelable. Flag fields hold
 * the strings "1" or "0". Boolean helpers read them and treat null or anything other than "1" as
 * false, and setHasSubscribed writes the value back. writeToParcel and the Parcel constructor
 * carry eleven string fields plus user in one fixed order, so both must change together. equals
 * and hashCode rest on cid alone.
 */
package cn.prisarex.inmi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.prisarex.inmi.R;

/**
 * <p>
 * 圈子Bean
 * </p>
 */
public class CircleBean implements Parcelable {
    /**
     * cid is the only field used by equals and hashCode, so two beans with the same cid count as
     * one in sets and list lookups.
     */
    public String cid, name, desc;

    public User user;

    public String isopen;

    public String cover;

    public String ctime;

    public String hassubscribed;

    public String totalview;

    public String groupid;
    public String subscribe;
    public String rectime;
    public String ismycreated;
    /** 未读通知数 */
    public String unreadnotice;

    public VideoBean newadded;

    /** 最新添加内容的名称 */
    public String getNewAdd() {
        return newadded != null ? newadded.name : null;
    }

    /** 是否有未读通知 */
    public boolean hasUnreadnotice() {
        // Any non-null value other than "0" counts as unread, so "5" gives true and null gives
        // false.
        return unreadnotice != null && !unreadnotice.equals("0");
    }

    public boolean hasSubscribed() {
        return hassubscribed != null && hassubscribed.equals("1");
    }

    public void setHasSubscribed(boolean hasSubscribed) {
        this.hassubscribed = hasSubscribed ? "1" : "0";
    }

    public boolean isMyCreated() {
        return ismycreated != null && ismycreated.equals("1");
    }

    public boolean isOpen() {
        return isopen != null && isopen.equals("1");
    }

    /** 是否显示已订阅按钮,还是订阅按钮 */
    public int getSubscribedImageRes() {
        // A circle the user created shows the finished icon even when hassubscribed is "0".
        return hasSubscribed() || isMyCreated() ? R.drawable.ic_subscribe_finish : R.drawable.ic_subscribe_add;
    }

    public CircleBean() {
        super();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; swapping two reads would
     * silently put one field's value into another.
     */
    public CircleBean(Parcel in) {
        cid = in.readString();
        name = in.readString();
        desc = in.readString();
        cover = in.readString();
        ctime = in.readString();
        subscribe = in.readString();
        hassubscribed = in.readString();
        totalview = in.readString();
        groupid = in.readString();
        ismycreated = in.readString();
        rectime = in.readString();
        user = (User) in.readSerializable();
    }

    public static final Creator<CircleBean> CREATOR = new Creator<CircleBean>() {

        @Override
        public CircleBean createFromParcel(Parcel source) {
            return new CircleBean(source);
        }

        @Override
        public CircleBean[] newArray(int size) {
            return new CircleBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cid);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(cover);
        dest.writeString(ctime);
        dest.writeString(subscribe);
        dest.writeString(hassubscribed);
        dest.writeString(totalview);
        dest.writeString(groupid);
        dest.writeString(ismycreated);
        dest.writeString(rectime);
        dest.writeSerializable(user);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Mirrors equals: a null cid hashes to 31, and a cid of "a" hashes to 31 + 97 = 128.
        result = prime * result + ((cid == null) ? 0 : cid.hashCode());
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
        CircleBean other = (CircleBean) obj;
        // Two beans whose cid are both null are equal.
        if (cid == null) {
            if (other.cid != null)
                return false;
        }
        else if (!cid.equals(other.cid))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "CircleBean [cid=" + cid + ", name=" + name + ", desc=" + desc + ", isopen=" + isopen + ", cover=" + cover
            + ", ctime=" + ctime + ", subscribe=" + subscribe + ", hassubscribed=" + hassubscribed + ", totalview=" + totalview
            + ", groupid=" + groupid + ", user=" + user + "]";
    }

}
