/*
 * Single shared access point for the favourite, history and counter tables of the application's
 * greenDAO session. Each write goes through runInTx with a task object that reads the
 * package-visible DAO fields, so a row change and its counter change commit together. Counters are
 * Tag rows of type "1" keyed by uid: the add and remove tasks move them by one, and the list saves
 * overwrite them with a given count. getInstance must run before any other member is used, since
 * it fills the DAOs and the static session.
 */
package cn.prisarex.inmi.db;

import android.content.Context;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.db.greendao.dao.CountDao;
import cn.prisarex.inmi.db.greendao.dao.DaoSession;
import cn.prisarex.inmi.db.greendao.dao.Favourite;
import cn.prisarex.inmi.db.greendao.dao.FavouriteDao;
import cn.prisarex.inmi.db.greendao.dao.History;
import cn.prisarex.inmi.db.greendao.dao.HistoryDao;
import cn.prisarex.inmi.db.greendao.dao.Tag;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

public class LocalDbManager {

	
	private static final String DEFAULT_TYPE = "1";
	private static DaoSession daoSession;
	private static LocalDbManager instance;
	private static Context appContext;
	FavouriteDao favouriteDao;
	HistoryDao historyDao;
	CountDao countDao;
	private static final String DEFAULT_KEY = "1";

	private LocalDbManager() {
	};

	/**
	 * Only the first call builds the instance and fetches the DAOs. Later calls return it
	 * unchanged, whatever context they pass.
	 */
	public static LocalDbManager getInstance(Context context) {

		if (instance == null) {
			instance = new LocalDbManager();
			if (appContext == null) {
				appContext = context.getApplicationContext();
			}
			daoSession = InMiApplication.getDaoSession();
			instance.favouriteDao = daoSession.getFavouriteDao();
			instance.historyDao = daoSession.getHistoryDao();
			instance.countDao = daoSession.getCountDao();
		}

		return instance;
	}

	public List<Favourite> queryFavourites(String appendSql, String... arguments) {
		return favouriteDao.queryRaw(appendSql, arguments);
	}

	/**
	 * currentPage counts from 1, and a negative page maps to the first page. Example: id "7",
	 * currentPage 2 and pageSize 10 build "where uid=? limit 10 , 10", which is rows 11 to 20 for
	 * that uid.
	 */
	public List<Favourite> queryFavouritesPage(String id, int currentPage, int pageSize) {
		int offset = 0;
		if (currentPage < 0)
			offset = 0;
		else
			offset = currentPage - 1;
		String sql = "where uid=? limit " + pageSize * offset + " , " + pageSize;
		return favouriteDao.queryRaw(sql, id);
	}

	public void saveFavourite(final Favourite item) {
		daoSession.runInTx(new AddFavouriteTask(this, item));
	}

	public void removeFavourite(final Favourite item) {
		daoSession.runInTx(new RemoveFavouriteTask(this, item));
	}

	/**
	 * A null or empty list returns at once, so the counter for id is not touched either.
	 */
	public void saveFavouriteList(final List<Favourite> list, final String id, final int unreadCount) {

		if (list == null || list.isEmpty())
			return;

		daoSession.runInTx(new SaveFavouriteListTask(this, list, id, unreadCount));

	}

	/**
	 * Matches on vid, vtype and uid together. unique gives null when nothing matches and throws
	 * when more than one row matches.
	 */
	public Favourite findFavourite(String vid, String vtype, String uid) {

		QueryBuilder<Favourite> builder = favouriteDao.queryBuilder();
		WhereCondition wc3 = FavouriteDao.Properties.Vid.eq(vid);
		WhereCondition wc4 = FavouriteDao.Properties.Vtype.eq(vtype);
		WhereCondition wc5 = FavouriteDao.Properties.Uid.eq(uid);

		Query<Favourite> query = builder.where(wc3, wc4, wc5).build();
		Favourite first = query.unique();
		return first;
	}

	public void clearFavourites() {
		daoSession.runInTx(new ClearFavouritesTask(this));

	}

	public List<History> queryHistory(String appendSql, String... arguments) {
		return historyDao.queryRaw(appendSql, arguments);
	}

	public void saveHistory(final History item) {
		daoSession.runInTx(new AddHistoryTask(this, item));

	}

	public void removeHistory(final History item) {
		daoSession.runInTx(new RemoveHistoryTask(this, item));
	}

	public void saveHistoryList(final List<History> list, final String id, final int unreadCount) {

		if (list == null || list.isEmpty())
			return;

		// The task takes unreadCount before id, the reverse of this method's parameters.
		daoSession.runInTx(new SaveHistoryListTask(this, list, unreadCount, id));

	}

	public void clearHistory() {
		daoSession.runInTx(new ClearHistoryTask(this));

	}

	public List<Tag> queryCounts(String appendSql, String... arguments) {
		return countDao.queryRaw(appendSql, arguments);
	}

	/**
	 * Returns the row id that insertOrReplace reports.
	 */
	public long saveCount(Tag item) {

		// 若存在相同取的记录则会更新这条记录
		return countDao.insertOrReplace(item);

	}

	public void saveCountList(final List<Tag> list) {

		if (list == null || list.isEmpty())
			return;

		daoSession.runInTx(new SaveCountListTask(this, list));

	}

	public void clearCounts() {
		// Runs outside any transaction and removes counters of every type and uid.
		countDao.deleteAll();
	}

}
