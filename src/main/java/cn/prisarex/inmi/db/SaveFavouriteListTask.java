package cn.prisarex.inmi.db;

import cn.prisarex.inmi.db.greendao.dao.Favourite;
import cn.prisarex.inmi.db.greendao.dao.Tag;

import java.util.List;

class SaveFavouriteListTask implements Runnable {
	final LocalDbManager owner;
	private final List items;
	private final String sessionId;
	private final int unreadCount;

	SaveFavouriteListTask(LocalDbManager owner, List items, String cfg, int unreadCount) {
		this.owner = owner;
		this.items = items;
		this.sessionId = cfg;
		this.unreadCount = unreadCount;
	}

	public void run() {

		for (int i = 0; i < items.size(); i++) {
			Favourite feed = (Favourite) items.get(i);
			// Each item is stamped with sessionId before the lookup, so existing rows are matched
			// within this session only.
			feed.setUid(sessionId);
			Favourite old = owner.findFavourite(feed.getVid(), feed.getVtype(), sessionId);
			if (old != null) {
				// Reusing the stored id makes insertOrReplace overwrite that row instead of adding
				// a duplicate.
				feed.setId(old.getId());
			}
			owner.favouriteDao.insertOrReplace(feed);
		}

		// The counter is set to unreadCount, not incremented.
		Tag count = new Tag();
		count.setCount(unreadCount);
		count.setType("1");
		count.setUid(sessionId);

		owner.countDao.insertOrReplace(count);

	}
}
