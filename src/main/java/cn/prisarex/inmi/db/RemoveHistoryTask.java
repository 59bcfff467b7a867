/*
 * Deletes one history row and lowers its uid's type-1 counter by one, floored at zero, inside
 * removeHistory's transaction. A missing counter is left missing.
 */
package cn.prisarex.inmi.db;

import cn.prisarex.inmi.db.greendao.dao.History;
import cn.prisarex.inmi.db.greendao.dao.Tag;

import java.util.List;

class RemoveHistoryTask implements Runnable {
	final LocalDbManager owner;
	private final History item;

	RemoveHistoryTask(LocalDbManager owner, History item) {
		this.owner = owner;
		this.item = item;
	}

	public void run() {
		owner.historyDao.delete(item);

		// update counts
		List<Tag> coutns = owner.queryCounts("where uid = ? and type = 1", item.getUid());
		if (coutns != null && coutns.size() > 0) {
			Tag t = coutns.get(0);
			// Example: count 5 becomes 4. Count 1 or 0 ends at 0.
			if (t.getCount() - 1 > 0) {
				t.setCount(t.getCount() - 1);
			} else {
				t.setCount(0);
			}
			owner.saveCount(t);
		}
	}
}
