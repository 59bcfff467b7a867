/*
 * Empties the favourites table and deletes every counter row of type "1", both within the
 * transaction opened by LocalDbManager.clearFavourites.
 */
package cn.prisarex.inmi.db;

import cn.prisarex.inmi.db.greendao.dao.CountDao;
import cn.prisarex.inmi.db.greendao.dao.Tag;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

class ClearFavouritesTask implements Runnable {
	final LocalDbManager owner;

	ClearFavouritesTask(LocalDbManager owner) {
		this.owner = owner;
	}

	public void run() {
		owner.favouriteDao.deleteAll();

		QueryBuilder<Tag> builder = owner.countDao.queryBuilder();

		WhereCondition wc = CountDao.Properties.Type.eq("1");

		// Removes the counters of all uids of this type, not just one.
		builder.where(wc).buildDelete().executeDeleteWithoutDetachingEntities();
	}
}
