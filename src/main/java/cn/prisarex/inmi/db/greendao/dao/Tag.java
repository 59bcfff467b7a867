package cn.prisarex.inmi.db.greendao.dao;

/**
 * Entity mapped to table COUNT.
 * A counter row (see LocalDbManager): uid is the key, type the counter type and count the count.
 */
public class Tag {

    /** the uid the counter belongs to */
    private String uid;
    /** the counter type, "1" */
    private String type;
    /** the count */
    private int count;

    public Tag() {
    }

    public Tag(String uid) {
        this.uid = uid;
    }

    public Tag(String uid, String type, int count) {
        this.uid = uid;
        this.type = type;
        this.count = count;
    }

    /** the uid the counter belongs to */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /** the counter type, "1" */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** the count */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
