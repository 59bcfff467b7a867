/*
 * Stores a page of favourites for one uid and sets that uid's counter, all inside
 * saveFavouriteList's transaction.
 */
package cn.prisarex.inmi.db;

import cn.prisarex.inmi.db.greendao.dao.Favourite;
import cn.prisarex.inmi.db.greendao.dao.Tag;

import java.util.List;

class SaveFavouriteListTask implements Runnable {
	final LocalDbManager owner;
	private final List items;
	private final String uid;
	private final int unreadCount;

	SaveFavouriteListTask(LocalDbManager owner, List items, String uid, int unreadCount) {
		this.owner = owner;
		this.items = items;
		this.uid = uid;
		this.unreadCount = unreadCount;
	}

	public void run() {

		for (int i = 0; i < items.size(); i++) {
			Favourite feed = (Favourite) items.get(i);
			// Each item is stamped with uid before the lookup, so existing rows are matched
			// within this uid only.
			feed.setUid(uid);
			// Reusing the stored row's id makes insertOrReplace overwrite that favourite instead
			// of adding a second row for the same vid and vtype.
			Favourite old = owner.findFavourite(feed.getVid(), feed.getVtype(), uid);
			if (old != null) {
				feed.setId(old.getId());
			}
			owner.favouriteDao.insertOrReplace(feed);
		}

		// The counter is written as unreadCount, not incremented. Example: saving 5 items with
		// unreadCount 2 leaves a counter of 2 for uid.
		Tag count = new Tag();
		count.setCount(unreadCount);
		count.setType("1");
		count.setUid(uid);

		owner.countDao.insertOrReplace(count);

	}
}
