package cn.prisarex.inmi.db.greendao.dao;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table CHAT_PACKET.
 * A chat packet (see MessageConverter.toPacketEntity). sender, receiver, file and video are
 * loaded on first access through the session that loaded this packet.
 */
public class Play {

    private Long id;
    /** packet.chatType */
    private int chatType;
    /** packet.sessionType */
    private int sessionType;
    /** packet.message.type */
    private int msgType;
    /** packet.issend */
    private int isSend;
    /** packet.isread */
    private int isRead;
    /** packet.message.content.text */
    private String text;
    /** uid of the session user (CHAT_USER) */
    private Long sessionUid;
    /** uid of the sender (CHAT_USER) */
    private Long senderUid;
    /** uid of the receiver (CHAT_USER) */
    private Long receiverUid;
    /** key of a CHAT_ROOM row */
    private Long rid;
    /** key of the CHAT_FILE row */
    private Long fid;
    /** vid of the CHAT_VIDEO row */
    private Long vid;
    /** packet.time */
    private long time;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private User2 sender;
    private Long sender__resolvedKey;

    private User2 receiver;
    private Long receiver__resolvedKey;

    private Subscription file;
    private Long file__resolvedKey;

    private Channel video;
    private Long video__resolvedKey;


    public Play() {
    }

    public Play(Long id) {
        this.id = id;
    }

    public Play(Long id, int chatType, int sessionType, int msgType, int isSend, int isRead, String text, Long sessionUid, Long senderUid, Long receiverUid, Long rid, Long fid, Long vid, long time) {
        this.id = id;
        this.chatType = chatType;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.isSend = isSend;
        this.isRead = isRead;
        this.text = text;
        this.sessionUid = sessionUid;
        this.senderUid = senderUid;
        this.receiverUid = receiverUid;
        this.rid = rid;
        this.fid = fid;
        this.vid = vid;
        this.time = time;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** packet.chatType */
    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    /** packet.sessionType */
    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    /** packet.message.type */
    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /** packet.issend */
    public int getIsSend() {
        return isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    /** packet.isread */
    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /** packet.message.content.text */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** uid of the session user (CHAT_USER) */
    public Long getSessionUid() {
        return sessionUid;
    }

    public void setSessionUid(Long sessionUid) {
        this.sessionUid = sessionUid;
    }

    /** uid of the sender (CHAT_USER) */
    public Long getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(Long senderUid) {
        this.senderUid = senderUid;
    }

    /** uid of the receiver (CHAT_USER) */
    public Long getReceiverUid() {
        return receiverUid;
    }

    public void setReceiverUid(Long receiverUid) {
        this.receiverUid = receiverUid;
    }

    /** key of a CHAT_ROOM row */
    public Long getRid() {
        return rid;
    }

    public void setRid(Long rid) {
        this.rid = rid;
    }

    /** key of the CHAT_FILE row */
    public Long getFid() {
        return fid;
    }

    public void setFid(Long fid) {
        this.fid = fid;
    }

    /** vid of the CHAT_VIDEO row */
    public Long getVid() {
        return vid;
    }

    public void setVid(Long vid) {
        this.vid = vid;
    }

    /** packet.time */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** To-one relationship, resolved on first access. */
    public User2 getSender() {
        Long __key = this.senderUid;
        if (sender__resolvedKey == null || !sender__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBUserDao targetDao = daoSession.getDBUserDao();
            User2 senderNew = targetDao.load(__key);
            synchronized (this) {
                sender = senderNew;
                sender__resolvedKey = __key;
            }
        }
        return sender;
    }

    /** To-one relationship, resolved on first access. */
    public User2 getReceiver() {
        Long __key = this.receiverUid;
        if (receiver__resolvedKey == null || !receiver__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBUserDao targetDao = daoSession.getDBUserDao();
            User2 receiverNew = targetDao.load(__key);
            synchronized (this) {
                receiver = receiverNew;
                receiver__resolvedKey = __key;
            }
        }
        return receiver;
    }

    /** To-one relationship, resolved on first access. */
    public Subscription getFile() {
        Long __key = this.fid;
        if (file__resolvedKey == null || !file__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBFileDao targetDao = daoSession.getDBFileDao();
            Subscription fileNew = targetDao.load(__key);
            synchronized (this) {
                file = fileNew;
                file__resolvedKey = __key;
            }
        }
        return file;
    }

    /** To-one relationship, resolved on first access. */
    public Channel getVideo() {
        Long __key = this.vid;
        if (video__resolvedKey == null || !video__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBVideoDao targetDao = daoSession.getDBVideoDao();
            Channel videoNew = targetDao.load(__key);
            synchronized (this) {
                video = videoNew;
                video__resolvedKey = __key;
            }
        }
        return video;
    }

}
