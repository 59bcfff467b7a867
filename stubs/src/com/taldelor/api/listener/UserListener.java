/*
 * Stand-in for the chat SDK's user, friend and block list listener (com.taldelor.api.listener), which no registry serves.
 * Written from the methods the app's implementing classes declare; it is not the SDK's code.
 * Codes (the first int) are 0 for success.
 */
package com.taldelor.api.listener;

import cn.prisarex.inmi.bean.User;

import java.util.List;

public interface UserListener {

	void onRequestUserInfo(int code, User user);

	void onModifyUserInfo(int code, User user);

	void onSearchUserList(int code, List<User> users, int totalCount);

	void onGetProfile(int code, User user);

	void onAddFriend(int code, User user);

	void onRemoveFriend(int code, User user);

	void onGetFriendList(int code, List<User> friends);

	void onAddBlocked(int code, User user);

	void onRemoveBlocked(int code, User user);

	void onGetBlockedList(int code, List<User> blockedUsers);
}
