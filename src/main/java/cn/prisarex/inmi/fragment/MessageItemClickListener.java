/*
 * Opens a chat when a row of MessageFragment's session list is tapped. The row's chat target first
 * has its unread messages marked as read, then goes to the chat screen as a User.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.prisarex.inmi.activity.ChatUserMessageActivity;
import cn.prisarex.inmi.bean.User;

import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorChatTarget;

import org.common.android.util.DebugConfig;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final MessageFragment owner;
	MessageItemClickListener(MessageFragment frag){
		owner = frag;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items must be TaldelorChatTarget instances. A null item is ignored.
		TaldelorChatTarget target = (TaldelorChatTarget) parent.getItemAtPosition(position);
		if (target != null) {
			// The mark-as-read call is made only when the unread count is above zero.
			if (TaldelorAPI.getInstance().getUnreadMsgcounts(target) > 0) {
				TaldelorAPI.getInstance().markMeeagesAsread(target);
			}
			// Each chat target in the list must also be a User, or this throws ClassCastException.
			User user = (User) target;
			DebugConfig.debug("打开聊天界面：" + user);
			ChatUserMessageActivity.startChat(owner.getActivity(), user);
		}
	}
	
}
