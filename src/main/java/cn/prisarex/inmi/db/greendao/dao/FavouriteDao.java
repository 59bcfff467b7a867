/*
 * Persists Favourite objects in the FAVOURITE table, where each field of the entity has its own
 * column and the key is a surrogate _id. The greenDAO base class turns a Favourite into statement
 * parameters with bindValues and turns cursor rows back into objects with the two readEntity
 * methods. All three walk the same fourteen positions in the order of the Properties ordinals,
 * with index n bound at n+1 and read at offset+n. Inserting without an id lets SQLite assign one,
 * which updateKeyAfterInsert then copies into the entity.
 */
package cn.prisarex.inmi.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table FAVOURITE: the favourite videos of a user, one row per (VID, VTYPE, UID).
 *
 * Columns and Favourite fields carry VideoBean's names (see MessageConverter.toVideoEntity); uid is
 * the owning uid.
*/
public class FavouriteDao extends AbstractDao<Favourite, Long> {

    /**
     * This constant is not used by createTable or dropTable, which embed the same name literally.
     */
    public static final String TABLENAME = "FAVOURITE";

    /**
     * Properties of entity Favourite.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * A surrogate key unrelated to the video; the video is identified by the separate Vid
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * VID is a TEXT column here, so SQL comparisons and ORDER BY on it are textual: "10" sorts
         * before "9".
         */
        public final static Property Vid = new Property(1, String.class, "vid", false, "VID"); // Favourite.vid
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID"); // Favourite.uid
        public final static Property Vtype = new Property(3, String.class, "vtype", false, "VTYPE"); // Favourite.vtype
        public final static Property Cover = new Property(4, String.class, "cover", false, "COVER"); // Favourite.cover
        public final static Property Name = new Property(5, String.class, "name", false, "NAME"); // Favourite.name
        public final static Property Category = new Property(6, String.class, "category", false, "CATEGORY"); // Favourite.category
        public final static Property Dbscore = new Property(7, String.class, "dbscore", false, "DBSCORE"); // Favourite.dbscore
        public final static Property Resolution = new Property(8, String.class, "resolution", false, "RESOLUTION"); // Favourite.resolution
        public final static Property Isend = new Property(9, String.class, "isend", false, "ISEND"); // Favourite.isend
        /**
         * The only Integer property besides the Long ones; it is bound with bindLong and read with
         * getInt.
         */
        public final static Property Unum = new Property(10, Integer.class, "unum", false, "UNUM"); // Favourite.unum
        public final static Property Exception = new Property(11, String.class, "exception", false, "EXCEPTION"); // Favourite.exception
        /**
         * CREATE_TIME and CTIME are separate INTEGER columns at ordinals 12 and 13; bindValues and
         * the readers keep them apart only by position.
         */
        public final static Property CreateTime = new Property(12, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property Ctime = new Property(13, Long.class, "ctime", false, "CTIME"); // Favourite.ctime
    };


    public FavouriteDao(DaoConfig config) {
        super(config);
    }
    
    public FavouriteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With false, creating a table that already exists makes execSQL throw; with true, the
        // existing table is kept as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse an _id, even after the highest row is deleted, so
        // ids only grow. The schema has no UNIQUE constraint on VID, VTYPE or UID; inserting the
        // same favourite twice stores two rows.
        db.execSQL("CREATE TABLE " + constraint + "'FAVOURITE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'VID' TEXT," + // 1: vid
                "'UID' TEXT," + // 2: uid
                "'VTYPE' TEXT," + // 3: vtype
                "'COVER' TEXT," + // 4: cover
                "'NAME' TEXT," + // 5: name
                "'CATEGORY' TEXT," + // 6: category
                "'DBSCORE' TEXT," + // 7: dbscore
                "'RESOLUTION' TEXT," + // 8: resolution
                "'ISEND' TEXT," + // 9: isend
                "'UNUM' INTEGER," + // 10: unum
                "'EXCEPTION' TEXT," + // 11: exception
                "'CREATE_TIME' INTEGER," + // 12: createTime
                "'CTIME' INTEGER);"); // 13: ctime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FAVOURITE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Favourite entity) {
        // Statements are reused between entities, so stale bindings are cleared before any field
        // is bound; every null field below is then stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so the insert writes NULL into _id and SQLite
        // generates the next key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(2, vid);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
 
        String vtype = entity.getVtype();
        if (vtype != null) {
            stmt.bindString(4, vtype);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(7, category);
        }
 
        String dbscore = entity.getDbscore();
        if (dbscore != null) {
            stmt.bindString(8, dbscore);
        }
 
        String resolution = entity.getResolution();
        if (resolution != null) {
            stmt.bindString(9, resolution);
        }
 
        String isend = entity.getIsend();
        if (isend != null) {
            stmt.bindString(10, isend);
        }
 
        Integer unum = entity.getUnum();
        if (unum != null) {
            // The Integer is widened to long for binding; values read back through getInt must fit
            // in 32 bits.
            stmt.bindLong(11, unum);
        }
 
        String exception = entity.getException();
        if (exception != null) {
            stmt.bindString(12, exception);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(13, createTime);
        }
 
        Long ctime = entity.getCtime();
        if (ctime != null) {
            stmt.bindLong(14, ctime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // NULL becomes null rather than 0, so a missing key is not mistaken for id 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Favourite readEntity(Cursor cursor, int offset) {
        // Every column is read at offset plus its ordinal; with offset 2, _id comes from column 2
        // and CTIME from column 15. Any new column must be added to the constructor call, the
        // setter list and bindValues at the same position.
        Favourite entity = new Favourite( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // vid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // vtype
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // category
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dbscore
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // resolution
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // isend
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // unum
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // exception
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // createTime
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // ctime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Favourite entity, int offset) {
        // Refreshes an existing Favourite in place; a NULL column sets the field to null instead
        // of leaving the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVtype(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCategory(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDbscore(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setResolution(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsend(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // UNUM is read with getInt to match the Integer field; the null check keeps NULL from
        // becoming 0.
        entity.setUnum(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setException(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreateTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setCtime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Favourite entity, long rowId) {
        // Copies the generated _id into the entity, so a following update or delete through this
        // DAO targets the new row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Favourite entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true marks Favourite as mutable, which the in-place readEntity and
        // updateKeyAfterInsert need.
        return true;
    }
    
}
