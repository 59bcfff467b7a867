package cn.prisarex.inmi.db.greendao.dao;

/**
 * Entity mapped to table COUNT.
 * A counter row (see LocalDbManager): type holds the uid, which is the key, name the counter type
 * and sortOrder the count.
 */
public class Tag {

    /** the uid the counter belongs to */
    private String type;
    /** the counter type, "1" */
    private String name;
    /** the count */
    private int sortOrder;

    public Tag() {
    }

    public Tag(String type) {
        this.type = type;
    }

    public Tag(String type, String name, int sortOrder) {
        this.type = type;
        this.name = name;
        this.sortOrder = sortOrder;
    }

    /** the uid the counter belongs to */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** the counter type, "1" */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** the count */
    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

}
