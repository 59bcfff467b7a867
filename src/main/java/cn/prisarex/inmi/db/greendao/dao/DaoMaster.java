/*
 * Sets up the schema at version 2 as ten greenDAO tables and hands out sessions over it. Android's
 * open helper calls the static create and drop methods when the database file is created or
 * upgraded. The constructor registers each DAO class, so newSession can build a DaoSession from
 * the shared config map. Adding an entity means keeping the create, drop and register lists in
 * step, because DaoSession looks each DAO up in that map.
 */
package cn.prisarex.inmi.db.greendao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
*/ 
public class DaoMaster extends AbstractDaoMaster {
    /**
     * SQLiteOpenHelper compares this with the version stored in the file, so a file at version 1
     * leads to onUpgrade(db, 1, 2); AbstractDaoMaster receives the same number.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, a CREATE fails on a table that already exists, so callers
        // working on an existing file pass true.
        FavouriteDao.createTable(db, ifNotExists);
        HistoryDao.createTable(db, ifNotExists);
        DBVideoDao.createTable(db, ifNotExists);
        DBFileDao.createTable(db, ifNotExists);
        DBRoomDao.createTable(db, ifNotExists);
        DBUserDao.createTable(db, ifNotExists);
        DBPacketDao.createTable(db, ifNotExists);
        CountDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        MoodDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        FavouriteDao.dropTable(db, ifExists);
        HistoryDao.dropTable(db, ifExists);
        DBVideoDao.dropTable(db, ifExists);
        DBFileDao.dropTable(db, ifExists);
        DBRoomDao.dropTable(db, ifExists);
        DBUserDao.dropTable(db, ifExists);
        DBPacketDao.dropTable(db, ifExists);
        CountDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        MoodDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because it leaves onUpgrade, which SQLiteOpenHelper requires, to subclasses; it
     * only fixes the version and the create step.
     */
    public static abstract class DaoMasterOpenHelper extends SQLiteOpenHelper {

        public DaoMasterOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends DaoMasterOpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drop runs with ifExists true so that a table missing from the old file is skipped.
            // It must come before onCreate, whose CREATE statements use ifNotExists false and
            // would fail on tables still present. Every stored row is lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Each registered class gets a DaoConfig in daoConfigMap; for a DAO left out here,
     * DaoSession's get(...).clone() would throw NullPointerException.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FavouriteDao.class);
        registerDaoClass(HistoryDao.class);
        registerDaoClass(DBVideoDao.class);
        registerDaoClass(DBFileDao.class);
        registerDaoClass(DBRoomDao.class);
        registerDaoClass(DBUserDao.class);
        registerDaoClass(DBPacketDao.class);
        registerDaoClass(CountDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(MoodDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope lets a session return the same object for repeated loads of one key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
