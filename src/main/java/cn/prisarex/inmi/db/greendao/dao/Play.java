package cn.prisarex.inmi.db.greendao.dao;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table CHAT_PACKET.
 * A chat packet (see MessageConverter.toPacketEntity). reviewer is the sender, owner the receiver,
 * subscription the attached file and channel the attached video, each loaded on first access
 * through the session that loaded this packet.
 */
public class Play {

    private Long id;
    /** packet.chatType */
    private int progress;
    /** packet.sessionType */
    private int quality;
    /** packet.message.type */
    private int rating;
    /** packet.issend */
    private int episode;
    /** packet.isread */
    private int season;
    /** packet.message.content.text */
    private String note;
    /** uid of the session user (CHAT_USER) */
    private Long authorId;
    /** uid of the sender (CHAT_USER) */
    private Long reviewerId;
    /** uid of the receiver (CHAT_USER) */
    private Long ownerId;
    /** key of a CHAT_ROOM row */
    private Long videoId;
    /** key of the CHAT_FILE row */
    private Long subscriptionId;
    /** vid of the CHAT_VIDEO row */
    private Long channelId;
    /** packet.time */
    private long createdAt;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private User2 reviewer;
    private Long reviewer__resolvedKey;

    private User2 owner;
    private Long owner__resolvedKey;

    private Subscription subscription;
    private Long subscription__resolvedKey;

    private Channel channel;
    private Long channel__resolvedKey;


    public Play() {
    }

    public Play(Long id) {
        this.id = id;
    }

    public Play(Long id, int progress, int quality, int rating, int episode, int season, String note, Long authorId, Long reviewerId, Long ownerId, Long videoId, Long subscriptionId, Long channelId, long createdAt) {
        this.id = id;
        this.progress = progress;
        this.quality = quality;
        this.rating = rating;
        this.episode = episode;
        this.season = season;
        this.note = note;
        this.authorId = authorId;
        this.reviewerId = reviewerId;
        this.ownerId = ownerId;
        this.videoId = videoId;
        this.subscriptionId = subscriptionId;
        this.channelId = channelId;
        this.createdAt = createdAt;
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
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /** packet.sessionType */
    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    /** packet.message.type */
    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    /** packet.issend */
    public int getEpisode() {
        return episode;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    /** packet.isread */
    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    /** packet.message.content.text */
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /** uid of the session user (CHAT_USER) */
    public Long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(Long authorId) {
        this.authorId = authorId;
    }

    /** uid of the sender (CHAT_USER) */
    public Long getReviewerId() {
        return reviewerId;
    }

    public void setReviewerId(Long reviewerId) {
        this.reviewerId = reviewerId;
    }

    /** uid of the receiver (CHAT_USER) */
    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    /** key of a CHAT_ROOM row */
    public Long getVideoId() {
        return videoId;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    /** key of the CHAT_FILE row */
    public Long getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(Long subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    /** vid of the CHAT_VIDEO row */
    public Long getChannelId() {
        return channelId;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    /** packet.time */
    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    /** To-one relationship, resolved on first access. */
    public User2 getReviewer() {
        Long __key = this.reviewerId;
        if (reviewer__resolvedKey == null || !reviewer__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBUserDao targetDao = daoSession.getDBUserDao();
            User2 reviewerNew = targetDao.load(__key);
            synchronized (this) {
                reviewer = reviewerNew;
                reviewer__resolvedKey = __key;
            }
        }
        return reviewer;
    }

    /** To-one relationship, resolved on first access. */
    public User2 getOwner() {
        Long __key = this.ownerId;
        if (owner__resolvedKey == null || !owner__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBUserDao targetDao = daoSession.getDBUserDao();
            User2 ownerNew = targetDao.load(__key);
            synchronized (this) {
                owner = ownerNew;
                owner__resolvedKey = __key;
            }
        }
        return owner;
    }

    /** To-one relationship, resolved on first access. */
    public Subscription getSubscription() {
        Long __key = this.subscriptionId;
        if (subscription__resolvedKey == null || !subscription__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBFileDao targetDao = daoSession.getDBFileDao();
            Subscription subscriptionNew = targetDao.load(__key);
            synchronized (this) {
                subscription = subscriptionNew;
                subscription__resolvedKey = __key;
            }
        }
        return subscription;
    }

    /** To-one relationship, resolved on first access. */
    public Channel getChannel() {
        Long __key = this.channelId;
        if (channel__resolvedKey == null || !channel__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBVideoDao targetDao = daoSession.getDBVideoDao();
            Channel channelNew = targetDao.load(__key);
            synchronized (this) {
                channel = channelNew;
                channel__resolvedKey = __key;
            }
        }
        return channel;
    }

}
