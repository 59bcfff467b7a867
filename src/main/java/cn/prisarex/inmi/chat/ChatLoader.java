/*
 * Narrows the chat SDK's global stream of events down to a single group. addGroupListener wraps a
 * ChatListener in a GroupEvents and registers it with the TaldelorAPI singleton. The SDK then
 * calls that wrapper for every message and group event, and it forwards only the ones whose
 * receiver or group carries the bound group id. Messages reach onSendMessage and onReceiveMessage.
 * Membership changes reach onReceiveNotification as a TaldelorNotify type plus the affected user's
 * id. Each call adds one more wrapper to the SDK.
 */
package cn.prisarex.inmi.chat;

import cn.prisarex.inmi.bean.User;

import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorChatTarget;
import com.taldelor.api.TaldelorGroup;
import com.taldelor.api.TaldelorMessage;
import com.taldelor.api.listener.GroupListener;

import java.util.List;

/**
 * Hands the chat SDK's events of one group to a ChatListener: the messages sent to and received
 * in the group, and who entered, left, was removed, or dismissed it.
 */
public class ChatLoader {

	/** What a screen hears of its group; each method does nothing unless overridden. */
	public static abstract class ChatListener {
		public void onChat(int code, TaldelorMessage message) {
		}

		public void onSendProgress(TaldelorMessage message, int progress) {
		}

		public void onSendMessage(int code, TaldelorMessage message) {
		}

		public void onReceiveMessage(int code, TaldelorMessage message) {
		}

		public void onReceiveNotification(int type, TaldelorGroup group, long sender) {
		}
	}

	public void bindListener(String groupId, ChatListener listener) {
		addGroupListener(groupId, listener);
	}

	public void addGroupListener(String groupId, ChatListener listener) {
		// groupId must parse as a long, for example "123" becomes 123L, or Long.parseLong throws
		// NumberFormatException. Binding the same group twice registers two wrappers, so every
		// event of that group then reaches the listener twice.
		TaldelorAPI.getInstance().addListener(new GroupEvents(Long.parseLong(groupId), listener));
	}

	private static final class GroupEvents implements com.taldelor.api.listener.ChatListener, GroupListener {
		private final long groupId;
		private final ChatListener listener;

		GroupEvents(long groupId, ChatListener listener) {
			this.groupId = groupId;
			this.listener = listener;
		}

		/**
		 * A null target, a private user target or a group with another id all give false. Ids are
		 * compared as primitive longs.
		 */
		private boolean ours(TaldelorChatTarget target) {
			return target instanceof TaldelorGroup && ((TaldelorGroup) target).getGroupID() == groupId;
		}

		private void notify(int type, TaldelorGroup group, User user) {
			if (ours(group)) {
				// A null user, as passed from onLeaveGroup, or a user whose id is null is reported
				// as sender 0. This avoids unboxing null.
				Long id = user == null ? null : user.getId();
				listener.onReceiveNotification(type, group, id == null ? 0 : id);
			}
		}

		@Override
		public void onSendMessage(int code, TaldelorMessage message) {
			if (ours(message.getReceiver())) {
				listener.onSendMessage(code, message);
			}
		}

		@Override
		public void onReceiveMessage(int code, TaldelorMessage message, boolean fromOffline) {
			// The fromOffline flag is dropped here, so offline and live messages reach
			// onReceiveMessage the same way.
			if (ours(message.getReceiver())) {
				listener.onReceiveMessage(code, message);
			}
		}

		@Override
		public void onUserJoinGroup(TaldelorGroup group, User user) {
			notify(TaldelorAPI.TaldelorNotify.TaldelorNotifyGroupMemberEnter, group, user);
		}

		@Override
		public void onUserLeaveGroup(TaldelorGroup group, User user) {
			notify(TaldelorAPI.TaldelorNotify.TaldelorNotifyGroupMemberExited, group, user);
		}

		@Override
		public void onUserKickdFromGroup(TaldelorGroup group, User admin, User user) {
			// The removed user is reported as the sender. The admin who removed them is not passed
			// on.
			notify(TaldelorAPI.TaldelorNotify.TaldelorNotifyGroupRemoveMember, group, user);
		}

		@Override
		public void onUserDismissGroup(TaldelorGroup group, User user) {
			notify(TaldelorAPI.TaldelorNotify.TaldelorNotifyGroupDismiss, group, user);
		}

		@Override
		public void onLeaveGroup(int code, TaldelorGroup group) {
			// Only a code of 0 is forwarded. It is reported as GroupExited with sender 0, because
			// no user is given.
			if (code == 0) {
				notify(TaldelorAPI.TaldelorNotify.TaldelorNotifyGroupExited, group, null);
			}
		}

		// ---- the rest concerns no group's events

		@Override
		public void onReleaseMessage(int code) {
		}

		@Override
		public void onReport(int code, TaldelorMessage message) {
		}

		@Override
		public void onStartTalk(int code, boolean needDownload, int dataLength, TaldelorChatTarget sender) {
		}

		@Override
		public void onStopTalk(int code, TaldelorMessage message, boolean needDownload) {
		}

		@Override
		public void onCreateGroup(int code, TaldelorGroup group) {
		}

		@Override
		public void onJoinGroup(int code, TaldelorGroup group) {
		}

		@Override
		public void onDismissGroup(int code, TaldelorGroup group) {
		}

		@Override
		public void onKickOutUser(int code, TaldelorGroup group) {
		}

		@Override
		public void onGetGroupList(int code, List<TaldelorGroup> groups) {
		}

		@Override
		public void onRequestGroupInfo(int code, TaldelorGroup group) {
		}

		@Override
		public void onGetGroupMemberList(int code, List<User> owners, List<User> members, TaldelorGroup group, int totalCount) {
		}

		@Override
		public void onSearchGroupList(int code, List<TaldelorGroup> groups, List<TaldelorGroup> joinedGroups, int totalCount) {
		}

		@Override
		public void onModifyGroupInfo(int code, TaldelorGroup group) {
		}

		@Override
		public void onChangeGroupOwner(int code, TaldelorGroup group) {
		}

		@Override
		public void onReceiveGroupInvite(int code, TaldelorGroup group, User inviter, String inviteCode) {
		}

		@Override
		public void onReceiveRequestJoinGroup(int code, TaldelorGroup group, User requester, String joinCode) {
		}

		@Override
		public void onReceiveReplayJoinGroup(int code, TaldelorGroup group, User replier, String inviteCode, boolean agreed) {
		}

		/**
		 * Batches of offline messages are not forwarded. A listener hears only messages that
		 * arrive one at a time through onReceiveMessage.
		 */
		@Override
		public void onGetOfflineMessageList(int code, List<TaldelorMessage> messages) {
		}
	}
}
