/*
 * Maps Account entities to the ACCOUNT SQLite table for the greenDAO framework. The Properties
 * constants, the CREATE TABLE column list, bindValues and both readEntity forms all follow one
 * fixed order of seven columns, so adding or moving a column means changing each of them.
 * bindValues writes an entity into a prepared statement before insert or update. readAccount
 * builds a new entity from a cursor row, and the readEntity overload refills an existing one.
 * After an insert, updateKeyAfterInsert copies the new row id onto the entity as its id.
 */
package cn.prisarex.inmi.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * <p>
 * 账号表
 * </p>
 */
public class AccountDao extends AbstractDao<Account, Long> {

    /**
     * Matches the literal 'ACCOUNT' used in the create and drop SQL, so a rename must change both.
     */
    public static final String TABLENAME = "ACCOUNT";

    /**
     * Properties of entity Account.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal equals its column position, which the bind indices (ordinal + 1)
         * and cursor reads (offset + ordinal) rely on; _id is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property Expires = new Property(2, String.class, "expires", false, "EXPIRES");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property TaldelorName = new Property(4, String.class, "taldelorName", false, "TALDELOR_NAME");
        /**
         * The property name and column keep the spelling Passwrod while the accessors use
         * Password, so queries must use this constant rather than a typed column name.
         */
        public final static Property TaldelorPassword = new Property(5, String.class, "taldelorPasswrod", false, "TALDELOR_PASSWROD");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
    }

    public AccountDao(DaoConfig config) {
        super(config);
    }

    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this when the table already exists does nothing instead
        // of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id and TALDELOR_PASSWROD may hold NULL; every other column is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "'ACCOUNT' (" + //
            "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
            "'TOKEN' TEXT NOT NULL ," + // 1: token
            "'EXPIRES' TEXT NOT NULL ," + // 2: expires
            "'TYPE' INTEGER NOT NULL ," + // 3: type
            "'TALDELOR_NAME' TEXT NOT NULL ," + // 4: taldelorName
            "'TALDELOR_PASSWROD' TEXT," + // 5: taldelorPasswrod
            "'STATUS' INTEGER NOT NULL );"); // 6: status
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ACCOUNT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Account entity) {
        // The statement is reused across rows, so leftover values are cleared first; any index not
        // bound below is then NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // With a null id, _id gets NULL and SQLite assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound with no null check. Android's bindString throws on null, so token, expires and
        // taldelorName must be set.
        stmt.bindString(2, entity.getToken());
        stmt.bindString(3, entity.getExpires());
        stmt.bindLong(4, entity.getType());
        stmt.bindString(5, entity.getTaldelorName());

        String taldelorPasswrod = entity.getTaldelorPassword();
        // A null password leaves index 6 unbound, so the column stores NULL.
        if (taldelorPasswrod != null) {
            stmt.bindString(6, taldelorPasswrod);
        }
        stmt.bindLong(7, entity.getStatus());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and the key sits at
        // offset + 0.
        return readKeyValue(cursor, offset);
    }

    /** 从游标读取主键 */
    public Long readKeyValue(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Account readEntity(Cursor cursor, int offset) {
        return readAccount(cursor, offset);
    }

    /**  在Account表中,可以直接掉用此方法读取实体 */
    public Account readAccount(Cursor cursor, int offset) {
        // Order must match the Properties ordinals. Only id and taldelorPasswrod are read as
        // nullable.
        Account entity = new Account( //
            (cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // token
            cursor.getString(offset + 2), // expires
            cursor.getInt(offset + 3), // type
            cursor.getString(offset + 4), // taldelorName
            (cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5), // taldelorPasswrod
            cursor.getInt(offset + 6) // status
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Account entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same column order as
        // readAccount.
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setToken(cursor.getString(offset + 1));
        entity.setExpires(cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setTaldelorName(cursor.getString(offset + 4));
        entity.setTaldelorPassword((cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Account entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the insert row id is the key itself; for example,
        // row id 7 sets id 7.
        return assignKey(entity, rowId);
    }

    /** 插入后把行号设为实体主键 */
    protected Long assignKey(Account entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Account entity) {
        return getEntityKey(entity);
    }

    /**
     * 获取实体主键
     */
    public Long getEntityKey(Account entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    /**可更新*/
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows update calls for this entity.
        return true;
    }
}
