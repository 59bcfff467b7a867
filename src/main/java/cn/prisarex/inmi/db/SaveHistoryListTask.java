/*
 * Stores a batch of history rows and sets the uid's counter, inside saveHistoryList's transaction.
 * Unlike the favourite list, items are neither stamped with uid nor matched to existing rows.
 */
package cn.prisarex.inmi.db;

import cn.prisarex.inmi.db.greendao.dao.History;
import cn.prisarex.inmi.db.greendao.dao.Tag;

import java.util.List;

class SaveHistoryListTask implements Runnable {
	final LocalDbManager owner;
	private final List items;
	private final String uid;
	private final int unreadCount;

	SaveHistoryListTask(LocalDbManager owner, List items, int unreadCount, String uid) {
		this.owner = owner;
		this.items = items;
		this.unreadCount = unreadCount;
		this.uid = uid;
	}

	public void run() {

		for (int i = 0; i < items.size(); i++) {
			History feed = (History) items.get(i);
			// Whether a row is replaced or added depends only on the key the caller set on each
			// History.
			owner.historyDao.insertOrReplace(feed);
		}

		// The counter for uid is overwritten with unreadCount.
		Tag count = new Tag();
		count.setCount(unreadCount);
		count.setType("1");
		count.setUid(uid);

		owner.countDao.insertOrReplace(count);
	}
}
