/*
 * Holds one row for the DAO registered under History as a plain bean of seventeen nullable fields,
 * filled and read through the constructors and accessors. Times come in two forms: date is a
 * String, while createTime, updateTime and lastModified are Long, so code that compares times has
 * to pick one form and convert. The setters store values without checks.
 */
package cn.prisarex.inmi.db.greendao.dao;

public class History {

    private Long id;
    private String name;
    private String url;
    private String uid;
    private String author;
    private String description;
    /**
     * date stays as text, and nothing here ties it to the Long time fields below, so keeping them
     * consistent is up to the caller.
     */
    private String date;
    private String source;

    private String title;
    private String type;
    /**
     * status is boxed, so unboxing an unset value into an int throws NullPointerException.
     */
    private Integer status;
    /**
     * Object remark(备注)
     */
    private String remark;
    /**
     * 第一次记录的时间
     */
    private Long createTime;
    /**
     * 更新时间
     */
    private Long updateTime;
    /**
     * lastModified, size and version are Long, so arithmetic such as size / 1024 unboxes them and
     * throws NullPointerException when the field is null.
     */
    private Long lastModified;
    private Long size;
    private Long version;

    public History() {
    }

    /**
     * Only id is set; the other sixteen fields stay null.
     */
    public History(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field declaration order. Ten of them are Strings and five Longs follow
     * status, so swapping a pair still compiles.
     */
    public History(Long id, String name, String url, String uid, String author, String description, String date, String source, String title, String type, Integer status, String remark, Long createTime, Long updateTime, Long lastModified, Long size, Long version) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.uid = uid;
        this.author = author;
        this.description = description;
        this.date = date;
        this.source = source;
        this.title = title;
        this.type = type;
        this.status = status;
        this.remark = remark;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.lastModified = lastModified;
        this.size = size;
        this.version = version;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Object remark(备注)
     */
    public String getRemark() {
        return remark;
    }

    /**
     * Object remark(备注)
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 第一次记录的时间
     */
    public Long getCreateTime() {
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
    public Long getUpdateTime() {
        return updateTime;
    }

    /**
     * 更新时间
     */
    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Long getLastModified() {
        return lastModified;
    }

    public void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        // Stores any value as given, null included.
        this.version = version;
    }

}
