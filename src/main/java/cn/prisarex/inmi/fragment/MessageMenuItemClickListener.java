/*
 * Handles taps on the swipe menu of MessageFragment's session list: index 0, the delete item,
 * removes that session through TaldelorAPI, and the session list is then reloaded.
 */
package cn.prisarex.inmi.fragment;

import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorChatTarget;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuListView;

class MessageMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener{
	
	final MessageFragment owner;
	MessageMenuItemClickListener(MessageFragment frag){
		owner = frag;
	}

	@Override
	public boolean onMenuItemClick(int position, com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenu menu, int index) {
		TaldelorChatTarget target = owner.sessionAdapter.getItem(position);
		
		// Only index 0 has an action; any other index still reaches the reload below.
		switch (index) {
		case 0:
			TaldelorAPI.getInstance().deleteSession(target, true);
			break;
		}
		//刷新界面
		owner.reloadSessions();
		return false;
	}
	
}
