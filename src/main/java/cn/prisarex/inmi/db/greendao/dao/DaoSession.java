/*
 * Builds one unit of work over the master's database. It copies each DAO's config from the
 * master's map, sets up the requested identity scope on each copy, creates the ten DAOs on those
 * copies and maps each entity class to its DAO. Sessions from one DaoMaster share the database but
 * each holds its own configs and caches. clear() empties this session's caches, and the getters
 * hand out the DAOs created in the constructor.
 */
package cn.prisarex.inmi.db.greendao.dao;

import android.database.sqlite.SQLiteDatabase;

import cn.prisarex.inmi.bean.User;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig favouriteConfig;
    private final DaoConfig historyConfig;
    private final DaoConfig dbVideoConfig;
    private final DaoConfig dbFileConfig;
    private final DaoConfig dbRoomConfig;
    private final DaoConfig dbUserConfig;
    private final DaoConfig dbPacketConfig;
    private final DaoConfig countConfig;
    private final DaoConfig userConfig;
    private final DaoConfig moodConfig;

    private final FavouriteDao favouriteDao;
    private final HistoryDao historyDao;
    private final DBVideoDao dbVideoDao;
    private final DBFileDao dbFileDao;
    private final DBRoomDao dbRoomDao;
    private final DBUserDao dbUserDao;
    private final DBPacketDao dbPacketDao;
    private final CountDao countDao;
    private final UserDao userDao;
    private final MoodDao moodDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The scope is set up on the clone rather than on the map entry that other sessions copy.
        // A class the master did not register makes get return null, and then this line throws
        // NullPointerException.
        favouriteConfig = daoConfigMap.get(FavouriteDao.class).clone();
        favouriteConfig.initIdentityScope(type);

        historyConfig = daoConfigMap.get(HistoryDao.class).clone();
        historyConfig.initIdentityScope(type);

        dbVideoConfig = daoConfigMap.get(DBVideoDao.class).clone();
        dbVideoConfig.initIdentityScope(type);

        dbFileConfig = daoConfigMap.get(DBFileDao.class).clone();
        dbFileConfig.initIdentityScope(type);

        dbRoomConfig = daoConfigMap.get(DBRoomDao.class).clone();
        dbRoomConfig.initIdentityScope(type);

        dbUserConfig = daoConfigMap.get(DBUserDao.class).clone();
        dbUserConfig.initIdentityScope(type);

        dbPacketConfig = daoConfigMap.get(DBPacketDao.class).clone();
        dbPacketConfig.initIdentityScope(type);

        countConfig = daoConfigMap.get(CountDao.class).clone();
        countConfig.initIdentityScope(type);

        userConfig = daoConfigMap.get(UserDao.class).clone();
        userConfig.initIdentityScope(type);

        moodConfig = daoConfigMap.get(MoodDao.class).clone();
        moodConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, since each DAO takes its config
        // and this session when it is constructed.
        favouriteDao = new FavouriteDao(favouriteConfig, this);
        historyDao = new HistoryDao(historyConfig, this);
        dbVideoDao = new DBVideoDao(dbVideoConfig, this);
        dbFileDao = new DBFileDao(dbFileConfig, this);
        dbRoomDao = new DBRoomDao(dbRoomConfig, this);
        dbUserDao = new DBUserDao(dbUserConfig, this);
        dbPacketDao = new DBPacketDao(dbPacketConfig, this);
        countDao = new CountDao(countConfig, this);
        userDao = new UserDao(userConfig, this);
        moodDao = new MoodDao(moodConfig, this);

        // registerDao lets the inherited generic methods, such as insert(entity) or load(Class,
        // key), find a DAO by the entity's class. The pairs are as written here, for instance
        // Channel with dbVideoDao and Play with dbPacketDao.
        registerDao(Favourite.class, favouriteDao);
        registerDao(History.class, historyDao);
        registerDao(Channel.class, dbVideoDao);
        registerDao(Subscription.class, dbFileDao);
        registerDao(Video.class, dbRoomDao);
        registerDao(User2.class, dbUserDao);
        registerDao(Play.class, dbPacketDao);
        registerDao(Tag.class, countDao);
        registerDao(User.class, userDao);
        registerDao(Mood.class, moodDao);
    }
    
    /**
     * Drops the cached entities from all ten scopes without touching the database, so the next
     * load of a key reads the row again; objects already handed out keep their current field
     * values.
     */
    public void clear() {
        favouriteConfig.getIdentityScope().clear();
        historyConfig.getIdentityScope().clear();
        dbVideoConfig.getIdentityScope().clear();
        dbFileConfig.getIdentityScope().clear();
        dbRoomConfig.getIdentityScope().clear();
        dbUserConfig.getIdentityScope().clear();
        dbPacketConfig.getIdentityScope().clear();
        countConfig.getIdentityScope().clear();
        userConfig.getIdentityScope().clear();
        moodConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the one instance created in the constructor, for as long as the session
     * lives.
     */
    public FavouriteDao getFavouriteDao() {
        return favouriteDao;
    }

    public HistoryDao getHistoryDao() {
        return historyDao;
    }

    public DBVideoDao getDBVideoDao() {
        return dbVideoDao;
    }

    public DBFileDao getDBFileDao() {
        return dbFileDao;
    }

    public DBRoomDao getDBRoomDao() {
        return dbRoomDao;
    }

    public DBUserDao getDBUserDao() {
        return dbUserDao;
    }

    public DBPacketDao getDBPacketDao() {
        return dbPacketDao;
    }

    public CountDao getCountDao() {
        return countDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public MoodDao getMoodDao() {
        return moodDao;
    }

}
