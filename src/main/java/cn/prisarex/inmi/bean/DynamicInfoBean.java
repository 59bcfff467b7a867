/*
 * Extends the video bean with circle fields. The flag strings count as true only when exactly "1",
 * and setHasSubscribed stores "1" or "0".
 */
package cn.prisarex.inmi.bean;

public class DynamicInfoBean extends VideoBean {
    public String cid, isopen, ismycreated, hassubscribed, totalview, subscribe, rectime;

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
}
