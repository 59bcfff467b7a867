package cn.prisarex.inmi.db.greendao.dao;

/**
 * Entity for the table FavouriteDao manages. Every field is boxed, so any of them, id included,
 * may be null.
 */
public class Favourite {

    private Long id;
    private String name;
    private String url;
    private String cover;
    private String author;
    private String description;
    /**
     * date is free text, kept apart from the numeric createTime and updateTime.
     */
    private String date;
    private String source;

    private String title;
    private String type;
    /**
     * Integer rather than int, so an unset status stays null instead of becoming 0.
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
     * Leaves every field null.
     */
    public Favourite() {
    }

    /**
     * Sets only the key. Every other field stays null.
     */
    public Favourite(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field order. Swapping two of the many String arguments still compiles
     * but stores the values in the wrong fields.
     */
    public Favourite(Long id, String name, String url, String cover, String author, String description, String date, String source, String title, String type, Integer status, String remark, Long createTime, Long updateTime) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.cover = cover;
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    /**
     * Returns null when no status was set. Unboxing that into an int throws NullPointerException.
     */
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

}
