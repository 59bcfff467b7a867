package cn.prisarex.inmi.db.greendao.dao;

/**
 * Entity mapped to table CHAT_VIDEO.
 * A video sent in a chat message (see MessageConverter.toVideoEntityLite).
 */
public class Channel {

    /** the video's vid */
    private Long id;
    /** the video's name */
    private String name;
    /** the video's cover */
    private String cover;
    /** the video's vtype */
    private String vtype;

    public Channel() {
    }

    public Channel(Long id) {
        this.id = id;
    }

    public Channel(Long id, String name, String cover, String vtype) {
        this.id = id;
        this.name = name;
        this.cover = cover;
        this.vtype = vtype;
    }

    /** the video's vid */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** the video's name */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** the video's cover */
    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /** the video's vtype */
    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

}
