package cn.prisarex.inmi.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table CHAT_PACKET: one row per chat message.
 * Entity Play: progress = chatType, quality = sessionType, rating = message type, episode = issend,
 * season = isread, note = text, createdAt = time; authorId, reviewerId and ownerId hold the uids of
 * the session user, the sender and the receiver, subscriptionId the file and channelId the video
 * (MessageConverter.toPacketEntity, SavePacketTask). ChatDbManager also reads this table with raw
 * SQL by the column names below.
*/
public class DBPacketDao extends AbstractDao<Play, Long> {

    public static final String TABLENAME = "CHAT_PACKET";

    /**
     * Properties of entity Play.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChatType = new Property(1, int.class, "progress", false, "CHATTYPE"); // packet.chatType
        public final static Property SessionType = new Property(2, int.class, "quality", false, "SESSIONTYPE"); // packet.sessionType
        public final static Property MsgType = new Property(3, int.class, "rating", false, "MSGTYPE"); // packet.message.type
        public final static Property IsSend = new Property(4, int.class, "episode", false, "ISSEND"); // packet.issend
        public final static Property IsRead = new Property(5, int.class, "season", false, "ISREAD"); // packet.isread
        public final static Property Text = new Property(6, String.class, "note", false, "TEXT"); // packet.message.content.text
        public final static Property SessionUid = new Property(7, Long.class, "authorId", false, "SESSIONUID"); // uid of the session user (CHAT_USER)
        public final static Property SenderUid = new Property(8, Long.class, "reviewerId", false, "SENDERUID"); // uid of the sender (CHAT_USER)
        public final static Property ReceiverUid = new Property(9, Long.class, "ownerId", false, "RECEIVERUID"); // uid of the receiver (CHAT_USER)
        public final static Property Rid = new Property(10, Long.class, "videoId", false, "RID"); // key of a CHAT_ROOM row
        public final static Property Fid = new Property(11, Long.class, "subscriptionId", false, "FID"); // key of the CHAT_FILE row
        public final static Property Vid = new Property(12, Long.class, "channelId", false, "VID"); // vid of the CHAT_VIDEO row
        public final static Property Time = new Property(13, long.class, "createdAt", false, "TIME"); // packet.time
    };

    private DaoSession daoSession;


    public DBPacketDao(DaoConfig config) {
        super(config);
    }
    
    public DBPacketDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CHAT_PACKET' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CHATTYPE' INTEGER NOT NULL ," + // 1: progress
                "'SESSIONTYPE' INTEGER NOT NULL ," + // 2: quality
                "'MSGTYPE' INTEGER NOT NULL ," + // 3: rating
                "'ISSEND' INTEGER NOT NULL ," + // 4: episode
                "'ISREAD' INTEGER NOT NULL ," + // 5: season
                "'TEXT' TEXT," + // 6: note
                "'SESSIONUID' INTEGER," + // 7: authorId
                "'SENDERUID' INTEGER," + // 8: reviewerId
                "'RECEIVERUID' INTEGER," + // 9: ownerId
                "'RID' INTEGER," + // 10: videoId
                "'FID' INTEGER," + // 11: subscriptionId
                "'VID' INTEGER," + // 12: channelId
                "'TIME' INTEGER NOT NULL );"); // 13: createdAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHAT_PACKET'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Play entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProgress());
        stmt.bindLong(3, entity.getQuality());
        stmt.bindLong(4, entity.getRating());
        stmt.bindLong(5, entity.getEpisode());
        stmt.bindLong(6, entity.getSeason());
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(7, note);
        }
 
        Long authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindLong(8, authorId);
        }
 
        Long reviewerId = entity.getReviewerId();
        if (reviewerId != null) {
            stmt.bindLong(9, reviewerId);
        }
 
        Long ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindLong(10, ownerId);
        }
 
        Long videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindLong(11, videoId);
        }
 
        Long subscriptionId = entity.getSubscriptionId();
        if (subscriptionId != null) {
            stmt.bindLong(12, subscriptionId);
        }
 
        Long channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindLong(13, channelId);
        }
        stmt.bindLong(14, entity.getCreatedAt());
    }

    @Override
    protected void attachEntity(Play entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Play readEntity(Cursor cursor, int offset) {
        Play entity = new Play( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // progress
            cursor.getInt(offset + 2), // quality
            cursor.getInt(offset + 3), // rating
            cursor.getInt(offset + 4), // episode
            cursor.getInt(offset + 5), // season
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // note
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // authorId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // reviewerId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // ownerId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // videoId
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // subscriptionId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // channelId
            cursor.getLong(offset + 13) // createdAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Play entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProgress(cursor.getInt(offset + 1));
        entity.setQuality(cursor.getInt(offset + 2));
        entity.setRating(cursor.getInt(offset + 3));
        entity.setEpisode(cursor.getInt(offset + 4));
        entity.setSeason(cursor.getInt(offset + 5));
        entity.setNote(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAuthorId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setReviewerId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setOwnerId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setVideoId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setSubscriptionId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setChannelId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setCreatedAt(cursor.getLong(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Play entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Play entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
