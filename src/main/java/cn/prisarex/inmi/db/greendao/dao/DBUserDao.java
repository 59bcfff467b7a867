/*
 * Maps User2 objects to rows of the CHAT_USER table for the greenDAO base class, which drives
 * inserts, loads and refreshes through the hooks here. The Properties ordinals fix the column
 * order, and createTable, bindValues and both readEntity methods follow that same order: column n
 * is bound at statement index n+1 and read at cursor position offset+n. UID is both the primary
 * key and the entity's id. getKey, readKey and updateKeyAfterInsert therefore all deal in that one
 * Long.
 */
package cn.prisarex.inmi.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table CHAT_USER: the users met in chat, keyed by their numeric uid.
 * Entity User2: id = uid (MessageConverter.toUserEntity). ChatDbManager.loadSessionMessages joins this table by column name.
*/
public class DBUserDao extends AbstractDao<User2, Long> {

    /**
     * createTable and dropTable spell the table name as a literal rather than using this constant,
     * so a rename has to touch all three places.
     */
    public static final String TABLENAME = "CHAT_USER";

    /**
     * Properties of entity User2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 carries the primary-key flag; the Java field is "id" while the column is UID,
         * so queries built from this property filter on UID.
         */
        public final static Property Uid = new Property(0, Long.class, "id", true, "UID"); // the user's uid
        public final static Property Loginname = new Property(1, String.class, "loginname", false, "LOGINNAME"); // the user's loginname
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME"); // the user's nickname
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR"); // the user's avatar
        public final static Property Sex = new Property(4, String.class, "sex", false, "SEX"); // the user's sex
    };


    public DBUserDao(DaoConfig config) {
        super(config);
    }
    
    public DBUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, creating a table that already exists is a no-op; with false, SQLite raises an
        // error for an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UID is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid alias: a row inserted
        // with no id gets a fresh number from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "'CHAT_USER' (" + //
                "'UID' INTEGER PRIMARY KEY ," + // 0: id
                "'LOGINNAME' TEXT," + // 1: loginname
                "'NICKNAME' TEXT," + // 2: nickname
                "'AVATAR' TEXT," + // 3: avatar
                "'SEX' TEXT);"); // 4: sex
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHAT_USER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, User2 entity) {
        // The base class reuses prepared statements across entities, so the old bindings are
        // cleared first; a null field is then left unbound and stored as NULL instead of keeping
        // the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String loginname = entity.getLoginname();
        if (loginname != null) {
            stmt.bindString(2, loginname);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(5, sex);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check keeps a NULL key as null; getLong alone would return 0, which is
        // indistinguishable from a real uid of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public User2 readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns start anywhere in a wider cursor; with offset 3,
        // UID is read from column 3 and SEX from column 7.
        User2 entity = new User2( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loginname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // sex
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User2 entity, int offset) {
        // Refills an existing instance in place, reading the same positions as the constructor
        // path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(User2 entity, long rowId) {
        // After an insert made without a uid, the rowid that SQLite assigned becomes the entity's
        // id, so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(User2 entity) {
        // A null entity yields a null key instead of a NullPointerException.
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
