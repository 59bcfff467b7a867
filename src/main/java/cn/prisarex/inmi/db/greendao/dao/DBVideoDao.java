/*
 * Maps Channel objects to the CHAT_VIDEO table, which has one INTEGER key column VID plus three
 * text columns. The greenDAO base class calls bindValues to write a Channel into an insert or
 * update statement, and the readEntity methods to rebuild one from a cursor. Both follow the
 * Properties ordinals 0 to 3. getKey reads the Long key for updates and deletes, and
 * updateKeyAfterInsert writes it back after an insert.
 */
package cn.prisarex.inmi.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table CHAT_VIDEO: the videos sent in chat messages, keyed by their vid.
 * Entity Channel: id = vid
 * (MessageConverter.toVideoEntityLite).
*/
public class DBVideoDao extends AbstractDao<Channel, Long> {

    /**
     * The SQL in createTable and dropTable repeats this name as a literal, so the two must be kept
     * equal by hand.
     */
    public static final String TABLENAME = "CHAT_VIDEO";

    /**
     * Properties of entity Channel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The primary key: the Java field "id" is stored in column VID, so QueryBuilder conditions
         * on Vid compare against that column.
         */
        public final static Property Vid = new Property(0, Long.class, "id", true, "VID"); // the video's id
        public final static Property Name = new Property(1, String.class, "name", false, "NAME"); // the video's name
        public final static Property Cover = new Property(2, String.class, "cover", false, "COVER"); // the video's cover
        public final static Property Vtype = new Property(3, String.class, "vtype", false, "VTYPE"); // the video's vtype
    };


    public DBVideoDao(DaoConfig config) {
        super(config);
    }
    
    public DBVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VID as INTEGER PRIMARY KEY aliases the rowid, so inserting a Channel whose id is null
        // lets SQLite choose the number.
        db.execSQL("CREATE TABLE " + constraint + "'CHAT_VIDEO' (" + //
                "'VID' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'COVER' TEXT," + // 2: cover
                "'VTYPE' TEXT);"); // 3: vtype
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHAT_VIDEO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Channel entity) {
        // The statement is reused between entities; clearing it first means a null name, cover or
        // vtype is stored as NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
 
        String vtype = entity.getVtype();
        if (vtype != null) {
            stmt.bindString(4, vtype);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL VID is returned as null rather than the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Channel readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so with offset 0 VID to VTYPE come from columns 0
        // to 3, and with offset 5 from columns 5 to 8.
        Channel entity = new Channel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cover
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // vtype
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Channel entity, int offset) {
        // Overwrites every field of the given instance, including setting a field to null where
        // the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCover(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVtype(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Channel entity, long rowId) {
        // Stores the rowid SQLite picked back into the entity; it equals VID because the key
        // column is the rowid alias.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Channel entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Declares Channel mutable, which the setters used by the three-argument readEntity and
        // updateKeyAfterInsert depend on.
        return true;
    }
    
}
