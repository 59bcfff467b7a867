/*
 * Writes each counter with insertOrReplace inside saveCountList's single transaction. Every
 * element must be a Tag, or the cast throws ClassCastException and rolls the batch back.
 */
package cn.prisarex.inmi.db;

import cn.prisarex.inmi.db.greendao.dao.Tag;

import java.util.List;

class SaveCountListTask implements Runnable {
	final LocalDbManager owner;
	private final List items;

	SaveCountListTask(LocalDbManager owner, List items) {
		this.owner = owner;
		this.items = items;
	}

	public void run() {

		for (int i = 0; i < items.size(); i++) {
			Tag feed = (Tag) items.get(i);
			owner.countDao.insertOrReplace(feed);
		}

	}
}
