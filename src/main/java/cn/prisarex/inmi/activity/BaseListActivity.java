/*
 * Base for list screens built on ListActivity, repeating the empty-listener pattern of the other
 * bases with shorter parameter names. It implements seven of the chat listener interfaces but
 * leaves out LoginListener, so it has no onLogin, onLogout or onReconnecting and cannot be passed
 * where a login listener is required. onResume and onPause report to the analytics agent and keep
 * the static InMiApplication.appForeground flag current; every other method is a no-op for
 * subclasses to override.
 */
package cn.prisarex.inmi.activity;

import android.app.ListActivity;
import android.os.Bundle;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.bean.User;

import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorChatTarget;
import com.taldelor.api.TaldelorGroup;
import com.taldelor.api.TaldelorMessage;
import com.taldelor.api.TaldelorNotify;
import com.taldelor.api.TaldelorRoom;
import com.taldelor.api.listener.ChatListener;
import com.taldelor.api.listener.DownloadListener;
import com.taldelor.api.listener.GroupListener;
import com.taldelor.api.listener.NotifyListener;
import com.taldelor.api.listener.PlayListener;
import com.taldelor.api.listener.RoomListener;
import com.taldelor.api.listener.UserListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BaseListActivity extends ListActivity implements ChatListener, DownloadListener, GroupListener, NotifyListener, PlayListener,
		RoomListener, UserListener {
	/**
	 * The same shared TaldelorAPI instance used by the other base screens. Nothing here registers
	 * this class for callbacks.
	 */
	public TaldelorAPI api = TaldelorAPI.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Adds nothing beyond ListActivity.onCreate.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Uses the same pairing as the other bases: one analytics report on resume and one on
		// pause.
		MobclickAgent.onResume(this);
		// Shares the static flag with the other base screens. Android pauses the leaving screen
		// before resuming the next one, so a switch between two such screens ends with the flag
		// true.
		InMiApplication.appForeground = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		InMiApplication.appForeground = false;
	}

	/**
	 * This onReceiveMessage takes an offline flag; the two-argument overload near the end is a
	 * separate method and is also empty.
	 */
	@Override
	public void onReceiveMessage(int code, TaldelorMessage message, boolean fromOffline) {
		
	}

	@Override
	public void onNotifyStateChanged() {
		
	}

	@Override
	public void onReceiveNotify(int code, TaldelorNotify notify) {
		
	}

	/**
	 * The playback events from here to onPlaying are ignored unless a subclass overrides them.
	 */
	@Override
	public void onPlayStart(int code, TaldelorMessage message) {
		
	}

	@Override
	public void onPlayStartReal(int code, long startTime, String mediaPath) {
		
	}

	@Override
	public void onPlayStop(int code) {
		
	}

	@Override
	public void onPlaying(int code, int playingTime) {
		
	}

	/**
	 * The room callbacks follow; the guests and members passed to onGetRoomMemberList are
	 * discarded.
	 */
	@Override
	public void onEnterRoom(int code, long userId, TaldelorRoom room) {
		
	}

	@Override
	public void onGetRoomList(int code, List<TaldelorRoom> rooms) {
		
	}

	@Override
	public void onGetRoomMemberList(int code, TaldelorRoom room, List<User> guests, List<User> members, int guestCount) {
		
	}

	@Override
	public void onLeaveRoom(int code, TaldelorRoom room) {
		
	}

	@Override
	public void onRequestRoomInfo(int code, TaldelorRoom room) {
		
	}

	/**
	 * The friend, blocked-user and profile callbacks follow, and the result code and user data go
	 * unused.
	 */
	@Override
	public void onAddBlocked(int code, User user) {
		
	}

	@Override
	public void onAddFriend(int code, User user) {
		
	}

	@Override
	public void onGetBlockedList(int code, List<User> blockedUsers) {
		
	}

	@Override
	public void onGetFriendList(int code, List<User> friends) {
		
	}

	@Override
	public void onGetProfile(int code, User user) {
		
	}

	@Override
	public void onModifyUserInfo(int code, User user) {
		
	}

	@Override
	public void onRemoveBlocked(int code, User user) {
		
	}

	@Override
	public void onRemoveFriend(int code, User user) {
		
	}

	@Override
	public void onRequestUserInfo(int code, User user) {
		
	}

	@Override
	public void onSearchUserList(int code, List<User> users, int totalCount) {
		
	}

	/**
	 * The group management callbacks run through onSearchGroupList; invite and join codes are
	 * received but not stored.
	 */
	@Override
	public void onChangeGroupOwner(int code, TaldelorGroup group) {
		
	}

	@Override
	public void onCreateGroup(int code, TaldelorGroup group) {
		
	}

	@Override
	public void onDismissGroup(int code, TaldelorGroup group) {
		
	}

	@Override
	public void onGetGroupList(int code, List<TaldelorGroup> groups) {
		
	}

	@Override
	public void onGetGroupMemberList(int code, List<User> owners, List<User> members, TaldelorGroup group, int totalCount) {
		
	}

	@Override
	public void onGetOfflineMessageList(int code, List<TaldelorMessage> messages) {
		
	}

	@Override
	public void onJoinGroup(int code, TaldelorGroup group) {
		
	}

	@Override
	public void onKickOutUser(int code, TaldelorGroup group) {
		
	}

	@Override
	public void onLeaveGroup(int code, TaldelorGroup group) {
		
	}

	@Override
	public void onModifyGroupInfo(int code, TaldelorGroup group) {
		
	}

	@Override
	public void onReceiveGroupInvite(int code, TaldelorGroup group, User inviter, String inviteCode) {
		
	}

	@Override
	public void onReceiveReplayJoinGroup(int code, TaldelorGroup group, User replier, String inviteCode, boolean agree) {
		
	}

	@Override
	public void onReceiveRequestJoinGroup(int code, TaldelorGroup group, User requester, String joinCode) {
		
	}

	@Override
	public void onRequestGroupInfo(int code, TaldelorGroup group) {
		
	}

	@Override
	public void onSearchGroupList(int code, List<TaldelorGroup> groups, List<TaldelorGroup> joinedGroups, int totalCount) {
		
	}

	@Override
	public void onSendNotify(int code, TaldelorNotify notify) {
		
	}

	/**
	 * The group member events have no result code, only the group and the users involved.
	 */
	@Override
	public void onUserDismissGroup(TaldelorGroup group, User user) {
		
	}

	@Override
	public void onUserJoinGroup(TaldelorGroup group, User user) {
		
	}

	@Override
	public void onUserKickdFromGroup(TaldelorGroup group, User admin, User user) {
		
	}

	@Override
	public void onUserLeaveGroup(TaldelorGroup group, User user) {
		
	}

	/**
	 * The remote URL and local path of a media download are not kept.
	 */
	@Override
	public void onDownloadMedia(int code, String url, String localPath) {
		
	}

	@Override
	public void onDecodeMessage(int code, TaldelorMessage message) {
		
	}

	@Override
	public void onDownloadMessage(int code, TaldelorMessage message) {
		
	}

	@Override
	public void onReceiveMessage(int code, TaldelorMessage message) {
		
	}

	@Override
	public void onReleaseMessage(int code) {
		
	}

	@Override
	public void onReport(int code, TaldelorMessage message) {
		
	}

	@Override
	public void onSendMessage(int code, TaldelorMessage message) {
		
	}

	/**
	 * The talk-start event reports whether a download is needed and the data length; both are
	 * ignored here.
	 */
	@Override
	public void onStartTalk(int code, boolean needDownload, int dataLen, TaldelorChatTarget sender) {
		
	}

	@Override
	public void onStopTalk(int code, TaldelorMessage message, boolean needDownload) {
		
	}

	/**
	 * Like every other argument in this class, the message list is dropped.
	 */
	@Override
	public void onGetMessageList(int code, List<TaldelorMessage> messages) {
		
	}

}
