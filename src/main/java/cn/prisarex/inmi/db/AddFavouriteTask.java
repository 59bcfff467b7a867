package cn.prisarex.inmi.db;

import cn.prisarex.inmi.db.greendao.dao.Favourite;
import cn.prisarex.inmi.db.greendao.dao.Tag;

import java.util.List;

class AddFavouriteTask implements Runnable {
	final LocalDbManager owner;
	private final Favourite item;

	AddFavouriteTask(LocalDbManager owner, Favourite item) {
		this.owner = owner;
		this.item = item;
	}

	/**
	 * Runs inside runInTx, so the insert and the counter update commit together. The counter is
	 * keyed by the favourite's uid.
	 */
	public void run() {

		owner.favouriteDao.insertOrReplace(item);

		// update counts
		List<Tag> counts = owner.queryCounts("where uid = ? and type = 1", item.getUid());
		// Only the first matching counter is raised, so 4 becomes 5. A missing counter starts at
		// 1.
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
