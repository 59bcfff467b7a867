/*
 * Maps User beans to and from the USER table for greenDAO's AbstractDao, which calls these hooks
 * on insert, load and update. The key is the text uid rather than a SQLite row id, so the entity's
 * own uid is its key both before and after insert. The column order UID, LOGINNAME, NICKNAME,
 * AVATAR, SEX, SORT_KEY is shared by the CREATE statement, the Properties ordinals, the 1-based
 * bind indices and the cursor offsets, and must stay in step across all of them.
 */
package cn.prisarex.inmi.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.prisarex.inmi.bean.User;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table USER: the local user list (contacts), keyed by uid and sorted by SORT_KEY
 * (account.UserStore). Only the columns below are stored; the other fields of User are not.
*/
public class UserDao extends AbstractDao<User, String> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only Uid is flagged as the primary key; the other five properties are plain nullable
         * text columns.
         */
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property Loginname = new Property(1, String.class, "loginname", false, "LOGINNAME");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property Sex = new Property(4, String.class, "sex", false, "SEX");
        public final static Property SortKey = new Property(5, String.class, "sortKey", false, "SORT_KEY");
    };


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UID is declared NOT NULL, so a row can only be stored with a uid; every other column
        // accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "'USER' (" + //
                "'UID' TEXT PRIMARY KEY NOT NULL ," + // 0: uid
                "'LOGINNAME' TEXT," + // 1: loginname
                "'NICKNAME' TEXT," + // 2: nickname
                "'AVATAR' TEXT," + // 3: avatar
                "'SEX' TEXT," + // 4: sex
                "'SORT_KEY' TEXT);"); // 5: sortKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();
        // The uid is bound without a null check, unlike the columns below, so the entity must
        // carry a uid before it is inserted or updated.
        stmt.bindString(1, entity.getUid());
 
        // Each optional column is bound only when it is non-null; clearBindings above leaves a
        // skipped index NULL, so a user with no avatar stores NULL in AVATAR.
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
 
        String sortKey = entity.getSortKey();
        if (sortKey != null) {
            stmt.bindString(6, sortKey);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // No isNull check is needed because UID is NOT NULL; offset is where this entity's columns
        // begin in the cursor row.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User( //
            cursor.getString(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loginname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // sortKey
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites every field of the existing instance, setting a field back to null when its
        // column is NULL.
        entity.setUid(cursor.getString(offset + 0));
        entity.setLoginname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSortKey(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(User entity, long rowId) {
        // rowId is ignored because the key is the uid the entity already holds.
        return entity.getUid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(User entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getUid();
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
