/*
 * Maps Mood entities to and from rows of the MOOD table for greenDAO's AbstractDao, which calls
 * these hooks while it inserts, loads and updates. createTable and dropTable issue the table's
 * SQL. bindValues writes an entity into a prepared statement by 1-based column index, and readKey
 * and readEntity read a row back from a cursor, starting at a given column offset. The column
 * order (_id first, NAME second) is shared by the CREATE statement, the Properties ordinals, the
 * bind indices and the cursor offsets, so all four must change together. Keys are SQLite row ids,
 * handed back to the entity through updateKeyAfterInsert.
 */
package cn.prisarex.inmi.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table MOOD: the moods used recently, by name (db.MoodStore).
*/
public class MoodDao extends AbstractDao<Mood, Long> {

    public static final String TABLENAME = "MOOD";

    /**
     * Properties of entity Mood.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag makes id the primary key; each ordinal equals the cursor offset that
         * readEntity reads the column from.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    };


    public MoodDao(DaoConfig config) {
        super(config);
    }
    
    public MoodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With IF NOT EXISTS, this can run on a database that already has the table without
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MOOD' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'NAME' TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MOOD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Mood entity) {
        // Clears the values left by the statement's previous use, so a null field skipped below is
        // stored as NULL instead of inheriting an old value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so SQLite assigns the next AUTOINCREMENT row id, which
        // updateKeyAfterInsert then writes back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; for example, with offset 0 the
        // id is column 0 and the name is column 1.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Mood readEntity(Cursor cursor, int offset) {
        Mood entity = new Mood( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Mood entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Mood entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so a Mood inserted with a null
        // id carries its key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Mood entity) {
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
