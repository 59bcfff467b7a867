package cn.prisarex.inmi.db.greendao.dao;

/**
 * Entity mapped to table CHAT_FILE.
 * A file sent in a chat message (see MessageConverter.toFileEntity).
 */
public class Subscription {

    private Long id;
    /** the file's name */
    private String url;
    /** the file's size */
    private String cover;
    /** the file's type */
    private int status;
    /** the file's url */
    private String title;

    public Subscription() {
    }

    public Subscription(Long id) {
        this.id = id;
    }

    public Subscription(Long id, String url, String cover, int status, String title) {
        this.id = id;
        this.url = url;
        this.cover = cover;
        this.status = status;
        this.title = title;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** the file's name */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** the file's size */
    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /** the file's type */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** the file's url */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
