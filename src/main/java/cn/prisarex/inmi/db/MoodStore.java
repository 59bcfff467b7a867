package cn.prisarex.inmi.db;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.db.greendao.dao.Mood;
import cn.prisarex.inmi.db.greendao.dao.MoodDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * The recently used moods, stored by name in the MOOD table of the application's DaoSession.
 */
public class MoodStore {

	private final MoodDao moodDao;

	/**
	 * The application's DaoSession must exist, i.e. InMiApplication has been created.
	 */
	public MoodStore() {
		moodDao = InMiApplication.getDaoSession().getMoodDao();
	}

	/**
	 * Returns the stored moods with exactly this name; an empty list when there is none.
	 */
	public List<Mood> findMoods(String name) {
		QueryBuilder<Mood> builder = moodDao.queryBuilder();
		builder.where(MoodDao.Properties.Name.eq(name));
		return builder.list();
	}

	/**
	 * Inserts a new row for name and returns its row id. It does not check for an existing row.
	 */
	public long addMood(String name) {
		return moodDao.insert(new Mood(null, name));
	}

	/**
	 * All stored moods, in insertion order.
	 */
	public List<Mood> getAllMoods() {
		return moodDao.queryBuilder().orderAsc(MoodDao.Properties.Id).list();
	}
}
