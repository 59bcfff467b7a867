/*
 * Holds one row for the DAO registered under Favourite as a plain bean with fourteen fields,
 * filled and read through the constructors and accessors. Every field is a boxed type or a String,
 * so any value can be null, and the setters store whatever they receive without checks.
 */
package cn.prisarex.inmi.db.greendao.dao;

public class Favourite {

    /**
     * The id-only constructor sets just this field and leaves the other thirteen null.
     */
    private Long id;
    private String vid;
    private String uid;
    private String vtype;
    private String cover;
    private String name;
    /**
     * category is free text, kept apart from the numeric createTime and ctime.
     */
    private String category;
    /**
     * dbscore is text, so scores must be parsed before they are sorted or compared; compared as
     * strings, "10" comes before "9.5".
     */
    private String dbscore;

    private String resolution;
    /**
     * isend is a String, not a boolean, so any test of it is a text comparison.
     */
    private String isend;
    /**
     * Integer rather than int, so an unset unum stays null instead of becoming 0.
     */
    private Integer unum;
    /**
     * the video's exception
     */
    private String exception;
    /**
     * 第一次记录的时间
     */
    private Long createTime;
    /**
     * 更新时间
     */
    private Long ctime;

    /**
     * Leaves every field null.
     */
    public Favourite() {
    }

    public Favourite(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field declaration order. Ten of them are Strings, so swapping two of
     * those still compiles without complaint.
     */
    public Favourite(Long id, String vid, String uid, String vtype, String cover, String name, String category, String dbscore, String resolution, String isend, Integer unum, String exception, Long createTime, Long ctime) {
        this.id = id;
        this.vid = vid;
        this.uid = uid;
        this.vtype = vtype;
        this.cover = cover;
        this.name = name;
        this.category = category;
        this.dbscore = dbscore;
        this.resolution = resolution;
        this.isend = isend;
        this.unum = unum;
        this.exception = exception;
        this.createTime = createTime;
        this.ctime = ctime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDbscore() {
        return dbscore;
    }

    public void setDbscore(String dbscore) {
        this.dbscore = dbscore;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getIsend() {
        return isend;
    }

    public void setIsend(String isend) {
        this.isend = isend;
    }

    /**
     * Returns null when no unum was set. Unboxing that into an int throws NullPointerException.
     */
    public Integer getUnum() {
        return unum;
    }

    public void setUnum(Integer unum) {
        this.unum = unum;
    }

    /**
     * the video's exception
     */
    public String getException() {
        return exception;
    }

    /**
     * the video's exception
     */
    public void setException(String exception) {
        this.exception = exception;
    }

    /**
     * 第一次记录的时间
     */
    public Long getCreateTime() {
        // Returns null when unset; unboxing that into a long throws NullPointerException, and the
        // same holds for ctime.
        return createTime;
    }

    /**
     * 第一次记录的时间
     */
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * 更新时间
     */
    public Long getCtime() {
        return ctime;
    }

    /**
     * 更新时间
     */
    public void setCtime(Long ctime) {
        this.ctime = ctime;
    }

}
