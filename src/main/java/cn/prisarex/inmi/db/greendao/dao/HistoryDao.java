/*
 * Persists History objects in the HISTORY table: seventeen columns under a surrogate autoincrement
 * _id, mixing text, one Integer and several Long values. The greenDAO base class writes an entity
 * through bindValues and rebuilds it through the readEntity methods. Those three methods and
 * createTable must agree on one column order, the Properties ordinals 0 to 16, with ordinal n at
 * statement index n+1 and cursor position offset+n. After an insert, updateKeyAfterInsert writes
 * SQLite's generated _id into the entity, and getKey hands it back for later updates and deletes.
 */
package cn.prisarex.inmi.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table HISTORY: the watch history of a user.
 *
 * History.uid holds the owning uid (column UID), as AddHistoryTask keys the counter by it.
*/
public class HistoryDao extends AbstractDao<History, Long> {

    /**
     * createTable and dropTable spell "HISTORY" literally, so this constant and the SQL have to be
     * changed together.
     */
    public static final String TABLENAME = "HISTORY";

    /**
     * Properties of entity History.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * A surrogate key generated by SQLite, separate from the uid and url stored in other
         * columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        /**
         * UID is a TEXT column, so a numeric uid is stored and compared as a string.
         */
        public final static Property Uid = new Property(3, String.class, "uid", false, "UID"); // History.uid
        public final static Property Author = new Property(4, String.class, "author", false, "AUTHOR");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        /**
         * DATE is a TEXT column, unlike the INTEGER time columns below, so its format is whatever
         * the caller writes and ordering by it is textual.
         */
        public final static Property Date = new Property(6, String.class, "date", false, "DATE");
        public final static Property Source = new Property(7, String.class, "source", false, "SOURCE");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property Type = new Property(9, String.class, "type", false, "TYPE");
        /**
         * STATUS is the one Integer column; it is bound with bindLong and read with getInt.
         */
        public final static Property Status = new Property(10, Integer.class, "status", false, "STATUS");
        public final static Property Remark = new Property(11, String.class, "remark", false, "REMARK");
        /**
         * CREATE_TIME, UPDATE_TIME, LAST_MODIFIED, SIZE and VERSION are INTEGER columns read with
         * getLong, so each keeps the full 64-bit range.
         */
        public final static Property CreateTime = new Property(12, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(13, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property LastModified = new Property(14, Long.class, "lastModified", false, "LAST_MODIFIED");
        public final static Property Size = new Property(15, Long.class, "size", false, "SIZE");
        public final static Property Version = new Property(16, Long.class, "version", false, "VERSION");
    };


    public HistoryDao(DaoConfig config) {
        super(config);
    }
    
    public HistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, an existing table is left untouched; with false, execSQL throws if HISTORY
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the _id of a deleted row, so an id seen earlier
        // never points at a different history entry.
        db.execSQL("CREATE TABLE " + constraint + "'HISTORY' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'URL' TEXT," + // 2: url
                "'UID' TEXT," + // 3: uid
                "'AUTHOR' TEXT," + // 4: author
                "'DESCRIPTION' TEXT," + // 5: description
                "'DATE' TEXT," + // 6: date
                "'SOURCE' TEXT," + // 7: source
                "'TITLE' TEXT," + // 8: title
                "'TYPE' TEXT," + // 9: type
                "'STATUS' INTEGER," + // 10: status
                "'REMARK' TEXT," + // 11: remark
                "'CREATE_TIME' INTEGER," + // 12: createTime
                "'UPDATE_TIME' INTEGER," + // 13: updateTime
                "'LAST_MODIFIED' INTEGER," + // 14: lastModified
                "'SIZE' INTEGER," + // 15: size
                "'VERSION' INTEGER);"); // 16: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HISTORY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, History entity) {
        // The base class reuses this statement across entities; clearing first makes each null
        // field below end up as NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so the insert passes NULL for _id and SQLite
        // assigns the next key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(5, author);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(8, source);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(10, type);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer status is widened to long for binding; it is later read back with
            // getInt.
            stmt.bindLong(11, status);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(12, remark);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(13, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(14, updateTime);
        }
 
        Long lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindLong(15, lastModified);
        }
 
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(16, size);
        }
 
        Long version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(17, version);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key is returned as null rather than the 0 that getLong alone would produce.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public History readEntity(Cursor cursor, int offset) {
        // Columns are taken at offset plus ordinal. With offset 4, _id comes from column 4, UID
        // from column 7 and VERSION from column 20. This order has to stay the same as in
        // bindValues and the setter path below.
        History entity = new History( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // uid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // author
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // date
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // source
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // type
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // remark
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // createTime
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // updateTime
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // lastModified
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // size
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16) // version
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, History entity, int offset) {
        // Overwrites every field of an existing History from the row, setting fields to null where
        // columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSource(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // The status column is read with getInt to match the Integer field, behind the same null
        // check as the other columns.
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setRemark(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreateTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setUpdateTime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setLastModified(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setSize(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setVersion(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(History entity, long rowId) {
        // Writes the generated _id back into the entity, so a later update or delete through this
        // DAO reaches the new row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(History entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true declares History mutable, which the setters used by the in-place
        // readEntity and updateKeyAfterInsert depend on.
        return true;
    }
    
}
