package cn.prisarex.inmi.db.greendao.dao;

/**
 * Entity mapped to table CHAT_ROOM.
 * A chat room, referenced by Play.rid (CHAT_PACKET.RID). Only the key is stored.
 */
public class Video {

    private Long id;

    public Video() {
    }

    public Video(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
