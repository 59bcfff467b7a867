package cn.prisarex.inmi.db.greendao.dao;

/**
 * Entity mapped to table CHAT_FILE.
 * A file sent in a chat message (see MessageConverter.toFileEntity).
 */
public class Subscription {

    private Long id;
    /** the file's name */
    private String name;
    /** the file's size */
    private String size;
    /** the file's type */
    private int type;
    /** the file's url */
    private String url;

    public Subscription() {
    }

    public Subscription(Long id) {
        this.id = id;
    }

    public Subscription(Long id, String name, String size, int type, String url) {
        this.id = id;
        this.name = name;
        this.size = size;
        this.type = type;
        this.url = url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** the file's name */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** the file's size */
    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /** the file's type */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** the file's url */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
