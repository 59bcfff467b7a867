/*
 * Deletes one favourite and lowers the type-1 counter of its uid by one, with a floor of zero,
 * inside removeFavourite's transaction. When no counter row exists, none is created.
 */
package cn.prisarex.inmi.db;

import cn.prisarex.inmi.db.greendao.dao.Favourite;
import cn.prisarex.inmi.db.greendao.dao.Tag;

import java.util.List;

class RemoveFavouriteTask implements Runnable {
	final LocalDbManager owner;
	private final Favourite item;

	RemoveFavouriteTask(LocalDbManager owner, Favourite item) {
		this.owner = owner;
		this.item = item;
	}

	public void run() {

		owner.favouriteDao.delete(item);
		
		// update coutn
		List<Tag> counts = owner.queryCounts("where uid = ? and type = 1", item.getUid());
		if (counts != null && counts.size() > 0) {
			Tag t = counts.get(0);
			// Example: count 3 becomes 2. Count 1 or 0 becomes 0, so the counter never goes
			// negative.
			if (t.getCount() - 1 > 0) {
				t.setCount(t.getCount() - 1);
			} else {
				t.setCount(0);
			}
			owner.saveCount(t);
		}
	}
}
