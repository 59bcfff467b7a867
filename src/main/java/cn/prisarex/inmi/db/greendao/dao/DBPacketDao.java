/*
 * Converts chat packet entities (Play) to and from CHAT_PACKET rows for greenDAO. It also hands
 * the DaoSession it was built with to every entity it attaches. The fourteen columns keep one
 * order in four places: Properties ordinals 0 to 13, the CREATE TABLE list, bind slots 1 to 14 and
 * cursor offsets 0 to 13. Adding or moving a column means changing all four. The type and flag
 * columns are NOT NULL ints that are always bound. Text and every uid or key column are nullable
 * and are stored as NULL when the entity holds null.
 */
package cn.prisarex.inmi.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table CHAT_PACKET: one row per chat message.
 * Entity Play: sessionUid, senderUid and receiverUid hold the uids of the session user, the
 * sender and the receiver, fid the file and vid the video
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
        public final static Property ChatType = new Property(1, int.class, "chatType", false, "CHATTYPE"); // packet.chatType
        public final static Property SessionType = new Property(2, int.class, "sessionType", false, "SESSIONTYPE"); // packet.sessionType
        public final static Property MsgType = new Property(3, int.class, "msgType", false, "MSGTYPE"); // packet.message.type
        public final static Property IsSend = new Property(4, int.class, "isSend", false, "ISSEND"); // packet.issend
        public final static Property IsRead = new Property(5, int.class, "isRead", false, "ISREAD"); // packet.isread
        public final static Property Text = new Property(6, String.class, "text", false, "TEXT"); // packet.message.content.text
        public final static Property SessionUid = new Property(7, Long.class, "sessionUid", false, "SESSIONUID"); // uid of the session user (CHAT_USER)
        public final static Property SenderUid = new Property(8, Long.class, "senderUid", false, "SENDERUID"); // uid of the sender (CHAT_USER)
        public final static Property ReceiverUid = new Property(9, Long.class, "receiverUid", false, "RECEIVERUID"); // uid of the receiver (CHAT_USER)
        public final static Property Rid = new Property(10, Long.class, "rid", false, "RID"); // key of a CHAT_ROOM row
        public final static Property Fid = new Property(11, Long.class, "fid", false, "FID"); // key of the CHAT_FILE row
        public final static Property Vid = new Property(12, Long.class, "vid", false, "VID"); // vid of the CHAT_VIDEO row
        public final static Property Time = new Property(13, long.class, "time", false, "TIME"); // packet.time
    };

    /**
     * Only the two-argument constructor sets this field. With the one-argument constructor it
     * stays null, and attachEntity then gives each entity a null session.
     */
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
        // With ifNotExists true the call may run on a database that already holds CHAT_PACKET
        // without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CHAT_PACKET' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CHATTYPE' INTEGER NOT NULL ," + // 1: chatType
                "'SESSIONTYPE' INTEGER NOT NULL ," + // 2: sessionType
                "'MSGTYPE' INTEGER NOT NULL ," + // 3: msgType
                "'ISSEND' INTEGER NOT NULL ," + // 4: isSend
                "'ISREAD' INTEGER NOT NULL ," + // 5: isRead
                "'TEXT' TEXT," + // 6: text
                "'SESSIONUID' INTEGER," + // 7: sessionUid
                "'SENDERUID' INTEGER," + // 8: senderUid
                "'RECEIVERUID' INTEGER," + // 9: receiverUid
                "'RID' INTEGER," + // 10: rid
                "'FID' INTEGER," + // 11: fid
                "'VID' INTEGER," + // 12: vid
                "'TIME' INTEGER NOT NULL );"); // 13: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHAT_PACKET'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Play entity) {
        // The statement is reused across entities. Clearing it first turns every nullable slot
        // skipped below into NULL, not the previous packet's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite picks the next AUTOINCREMENT key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // These five columns are NOT NULL and read from int getters, so they are bound every time.
        // Each slot is the ordinal plus one, for example ChatType at ordinal 1 goes to slot 2.
        stmt.bindLong(2, entity.getChatType());
        stmt.bindLong(3, entity.getSessionType());
        stmt.bindLong(4, entity.getMsgType());
        stmt.bindLong(5, entity.getIsSend());
        stmt.bindLong(6, entity.getIsRead());
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(7, text);
        }
 
        // Each nullable uid or key column left unbound here is stored as NULL. For example, a
        // packet with no file keeps FID NULL and one with no video keeps VID NULL.
        Long sessionUid = entity.getSessionUid();
        if (sessionUid != null) {
            stmt.bindLong(8, sessionUid);
        }
 
        Long senderUid = entity.getSenderUid();
        if (senderUid != null) {
            stmt.bindLong(9, senderUid);
        }
 
        Long receiverUid = entity.getReceiverUid();
        if (receiverUid != null) {
            stmt.bindLong(10, receiverUid);
        }
 
        Long rid = entity.getRid();
        if (rid != null) {
            stmt.bindLong(11, rid);
        }
 
        Long fid = entity.getFid();
        if (fid != null) {
            stmt.bindLong(12, fid);
        }
 
        Long vid = entity.getVid();
        if (vid != null) {
            stmt.bindLong(13, vid);
        }
        // time, ordinal 13, is always bound into the last slot, 14, because TIME is NOT NULL.
        stmt.bindLong(14, entity.getTime());
    }

    @Override
    protected void attachEntity(Play entity) {
        // greenDAO calls this hook when it attaches an entity it has loaded or inserted. Base
        // handling runs first, then the entity receives this DAO's session.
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
        // Every read uses offset plus ordinal, so with offset 0 sessionUid comes from column 7 and
        // time from column 13. Nullable columns map NULL back to null, and the NOT NULL ints and
        // time are read directly.
        Play entity = new Play( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // chatType
            cursor.getInt(offset + 2), // sessionType
            cursor.getInt(offset + 3), // msgType
            cursor.getInt(offset + 4), // isSend
            cursor.getInt(offset + 5), // isRead
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // text
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // sessionUid
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // senderUid
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // receiverUid
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // rid
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // fid
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // vid
            cursor.getLong(offset + 13) // time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Play entity, int offset) {
        // Refills an existing entity using the same column mapping and order as the constructor
        // call above. This keeps both read paths in agreement.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChatType(cursor.getInt(offset + 1));
        entity.setSessionType(cursor.getInt(offset + 2));
        entity.setMsgType(cursor.getInt(offset + 3));
        entity.setIsSend(cursor.getInt(offset + 4));
        entity.setIsRead(cursor.getInt(offset + 5));
        entity.setText(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSessionUid(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setSenderUid(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setReceiverUid(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setRid(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setFid(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setVid(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setTime(cursor.getLong(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Play entity, long rowId) {
        // After an insert with a null id, the row id SQLite assigned (for example 42) is written
        // into the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Play entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh or update Play entities in place through their
        // setters, as readEntity with an existing entity does.
        return true;
    }
    
}
