/*
 * Stand-in for the chat SDK's group listener (com.taldelor.api.listener), which no registry serves.
 * Written from the methods the app's implementing classes declare; it is not the SDK's code.
 * Codes (the first int) are 0 for success.
 */
package com.taldelor.api.listener;

import cn.prisarex.inmi.bean.User;

import com.taldelor.api.TaldelorGroup;
import com.taldelor.api.TaldelorMessage;

import java.util.List;

/**
 * Results of group requests, group events (the ones without a code), and the offline message
 * list.
 */
public interface GroupListener {

	void onCreateGroup(int code, TaldelorGroup group);

	void onJoinGroup(int code, TaldelorGroup group);

	void onLeaveGroup(int code, TaldelorGroup group);

	void onDismissGroup(int code, TaldelorGroup group);

	void onKickOutUser(int code, TaldelorGroup group);

	void onGetGroupList(int code, List<TaldelorGroup> groups);

	void onRequestGroupInfo(int code, TaldelorGroup group);

	void onGetGroupMemberList(int code, List<User> owners, List<User> members, TaldelorGroup group, int totalCount);

	void onSearchGroupList(int code, List<TaldelorGroup> groups, List<TaldelorGroup> joinedGroups, int totalCount);

	void onModifyGroupInfo(int code, TaldelorGroup group);

	void onChangeGroupOwner(int code, TaldelorGroup group);

	void onReceiveGroupInvite(int code, TaldelorGroup group, User inviter, String inviteCode);

	void onReceiveRequestJoinGroup(int code, TaldelorGroup group, User requester, String joinCode);

	void onReceiveReplayJoinGroup(int code, TaldelorGroup group, User replier, String inviteCode, boolean agreed);

	void onGetOfflineMessageList(int code, List<TaldelorMessage> messages);

	void onUserJoinGroup(TaldelorGroup group, User user);

	void onUserLeaveGroup(TaldelorGroup group, User user);

	void onUserDismissGroup(TaldelorGroup group, User user);

	void onUserKickdFromGroup(TaldelorGroup group, User admin, User user);
}
