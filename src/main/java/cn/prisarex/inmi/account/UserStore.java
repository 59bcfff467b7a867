/*
 * Wraps greenDAO's UserDao for local User rows. initSession must run before getInstance: it takes
 * the application's DaoSession and discards any existing instance, so the next getInstance builds
 * a store on that session.
 */
package cn.prisarex.inmi.account;

import android.content.Context;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.db.greendao.dao.DaoSession;
import cn.prisarex.inmi.db.greendao.dao.UserDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class UserStore {
	private UserDao userDao;

	private static UserStore instance;

	private static DaoSession session;

	public static DaoSession initSession(Context ctx, String user) {
		instance = null;
		session = InMiApplication.getDaoSession();
		return session;
	}

	private UserStore() {
		userDao = session.getUserDao();
	}

	public static UserStore getInstance() {
		if (instance == null) {
			instance = new UserStore();
		}
		return instance;
	}

	public void saveUser(User user) {
		// insertOrReplace overwrites a row with the same primary key.
		userDao.insertOrReplace(user);
	}

	public void saveUsers(List<User> users) {
		// All rows are written in one transaction.
		userDao.insertOrReplaceInTx(users);
	}

	public List<User> getAllUsers() {
		return userDao.loadAll();
	}

	public User getUserById(int uid) {
		QueryBuilder<User> builder = userDao.queryBuilder();
		builder.where(UserDao.Properties.Uid.eq(uid));
		// Returns the first row with that uid, or null when none match.
		return builder.list().size() > 0 ? builder.list().get(0) : null;
	}

	public List<User> findUsersBy(Property property, String value) {
		QueryBuilder<User> builder = userDao.queryBuilder();
		builder.where(property.eq(value));
		// Results come back sorted by SortKey in ascending order.
		builder.orderAsc(UserDao.Properties.SortKey);
		return builder.list();
	}

	public long countUsers() {
		return userDao.count();
	}

	public boolean hasUser(int uid) {
		QueryBuilder<User> b = userDao.queryBuilder();
		b.where(UserDao.Properties.Uid.eq(uid));
		b.buildCount().count();
		// True when at least one row has this uid.
		return b.buildCount().count() > 0;
	}

	public void deleteUser(int uid) {
		// Deletes in the database only; User objects already loaded stay in the DAO's identity
		// scope.
		userDao.queryBuilder().where(UserDao.Properties.Uid.eq(uid))
				.buildDelete().executeDeleteWithoutDetachingEntities();
	}

	public void clearUsers() {
		userDao.deleteAll();
	}
}
