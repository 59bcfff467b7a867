/*
 * Deletes all history rows and then a counter built with only type "1" set, inside clearHistory's
 * transaction.
 */
package cn.prisarex.inmi.db;

import cn.prisarex.inmi.db.greendao.dao.Tag;

class ClearHistoryTask implements Runnable {
	final LocalDbManager owner;

	ClearHistoryTask(LocalDbManager owner) {
		this.owner = owner;
	}

	public void run() {
		owner.historyDao.deleteAll();

		Tag count = new Tag();
		count.setType("1");
		owner.countDao.delete(count);
	}
}
