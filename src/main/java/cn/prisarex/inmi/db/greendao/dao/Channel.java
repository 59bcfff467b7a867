package cn.prisarex.inmi.db.greendao.dao;

/**
 * Entity mapped to table CHAT_VIDEO.
 * A video sent in a chat message (see MessageConverter.toVideoEntityLite).
 */
public class Channel {

    /** the video's vid */
    private Long id;
    /** the video's name */
    private String title;
    /** the video's cover */
    private String description;
    /** the video's vtype */
    private String url;

    public Channel() {
    }

    public Channel(Long id) {
        this.id = id;
    }

    public Channel(Long id, String title, String description, String url) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.url = url;
    }

    /** the video's vid */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** the video's name */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** the video's cover */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** the video's vtype */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
