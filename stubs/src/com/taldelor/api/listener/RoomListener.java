/*
 * Stand-in for the chat SDK's chat room listener (com.taldelor.api.listener), which no registry serves.
 * Written from the methods the app's implementing classes declare; it is not the SDK's code.
 * Codes (the first int) are 0 for success.
 */
package com.taldelor.api.listener;

import cn.prisarex.inmi.bean.User;

import com.taldelor.api.TaldelorRoom;

import java.util.List;

public interface RoomListener {

	void onEnterRoom(int code, long userId, TaldelorRoom room);

	void onLeaveRoom(int code, TaldelorRoom room);

	void onGetRoomList(int code, List<TaldelorRoom> rooms);

	void onGetRoomMemberList(int code, TaldelorRoom room, List<User> guests, List<User> members, int guestCount);

	void onRequestRoomInfo(int code, TaldelorRoom room);
}
