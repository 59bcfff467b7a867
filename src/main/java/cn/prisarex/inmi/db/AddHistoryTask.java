package cn.prisarex.inmi.db;

import cn.prisarex.inmi.db.greendao.dao.History;
import cn.prisarex.inmi.db.greendao.dao.Tag;

import java.util.List;

class AddHistoryTask implements Runnable {
	final LocalDbManager owner;
	private final History item;

	AddHistoryTask(LocalDbManager owner, History item) {
		this.owner = owner;
		this.item = item;
	}

	/**
	 * Same counter rule as AddFavouriteTask, but keyed by the history item's uid. The
	 * first item for a key creates a counter of 1.
	 */
	public void run() {
		owner.historyDao.insertOrReplace(item);

		// update counts
		List<Tag> counts = owner.queryCounts("where uid = ? and type = 1", item.getUid());
		if (counts != null && counts.size() > 0) {
			Tag t = counts.get(0);
			t.setCount(t.getCount() + 1);
			owner.saveCount(t);
		} else {
			Tag t = new Tag();
			t.setCount(1);
			t.setType("1");
			t.setUid(item.getUid());
			owner.saveCount(t);
		}
	}
}
