/*
 * Base for plain activities: it implements every callback of eight chat-library listener
 * interfaces with empty bodies, so subclasses override only the events they react to, and all
 * other events are silently ignored. Its only behaviour is in onResume and onPause, which report
 * the screen to the analytics agent and set the static InMiApplication.appForeground flag. Nothing
 * here registers the activity with api, so callbacks reach a subclass only if that subclass
 * registers itself.
 */
package cn.prisarex.inmi.activity;

import android.app.Activity;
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
import com.taldelor.api.listener.LoginListener;
import com.taldelor.api.listener.NotifyListener;
import com.taldelor.api.listener.PlayListener;
import com.taldelor.api.listener.RoomListener;
import com.taldelor.api.listener.UserListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BaseActivity extends Activity implements ChatListener, DownloadListener, GroupListener, LoginListener, NotifyListener,
		PlayListener, RoomListener, UserListener {
	/**
	 * TaldelorAPI.getInstance() is a shared instance. Every screen's api field refers to the same
	 * object, not a private one.
	 */
	public TaldelorAPI api = TaldelorAPI.getInstance();

	/**
	 * Only forwards to Activity.onCreate; subclasses such as AddressBookActivity still call
	 * super.onCreate before building their views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics reports are paired, one on resume and one on pause, so a subclass that
		// overrides either method must keep calling super.
		MobclickAgent.onResume(this);
		// The flag is static and written by every base screen. Android pauses the old activity
		// before resuming the new one, so switching from A to B runs A.onPause (false) and then
		// B.onResume (true), and the flag ends true; it stays false only while no such screen is
		// resumed.
		InMiApplication.appForeground = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		InMiApplication.appForeground = false;
	}

	/**
	 * This overload takes an offline flag; a separate two-argument onReceiveMessage appears
	 * further down, and overriding one leaves the other a no-op.
	 */
	@Override
	public void onReceiveMessage(int nDetailRes, TaldelorMessage pMessage, boolean pFromOffline) {

	}

	@Override
	public void onNotifyStateChanged() {

	}

	@Override
	public void onReceiveNotify(int nDetailRes, TaldelorNotify pNotify) {

	}

	@Override
	public void onPlayStart(int nDetailRes, TaldelorMessage pMessage) {

	}

	@Override
	public void onPlayStartReal(int nDetailRes, long lPlayStartTime, String pMediaPath) {

	}

	@Override
	public void onPlayStop(int nDetailRes) {

	}

	@Override
	public void onPlaying(int nDetailRes, int nPlayingTime) {

	}

	/**
	 * The room callbacks from here to onRequestRoomInfo discard their arguments; a subclass that
	 * shows room state overrides the ones it needs.
	 */
	@Override
	public void onEnterRoom(int nDetailRes, long userId, TaldelorRoom pRoom) {

	}

	/**
	 * onLogout, onLogin and onReconnecting exist because this class implements LoginListener;
	 * BaseListActivity does not implement it.
	 */
	@Override
	public void onLogout(int nDetailRes) {

	}

	/**
	 * User is cn.prisarex.inmi.bean.User, the type these listener signatures take, not a class
	 * from the chat library.
	 */
	@Override
	public void onLogin(int nDetailRes, User pLocalUser) {

	}

	@Override
	public void onReconnecting(int nDetailRes, User pLocalUser) {

	}

	@Override
	public void onLeaveRoom(int nDetailRes, TaldelorRoom room) {

	}

	@Override
	public void onGetRoomList(int nDetailRes, List<TaldelorRoom> pKnownRooms) {

	}

	@Override
	public void onGetRoomMemberList(int nDetailRes, TaldelorRoom pRoom, List<User> pGuests, List<User> pMemebers, int nGuestCount) {

	}

	@Override
	public void onRequestRoomInfo(int nDetailRes, TaldelorRoom room) {

	}

	/**
	 * The profile, friend and blocked-user callbacks follow, and each ignores its result code and
	 * user data here.
	 */
	@Override
	public void onRequestUserInfo(int nDetailRes, User pUser) {

	}

	@Override
	public void onModifyUserInfo(int nDetailRes, User pUser) {

	}

	@Override
	public void onSearchUserList(int nDetailRes, List<User> pUser, int nTotalCount) {

	}

	@Override
	public void onAddFriend(int nDetailRes, User pUser) {

	}

	@Override
	public void onGetFriendList(int nDetailRes, List<User> pFriends) {

	}

	@Override
	public void onAddBlocked(int nDetailRes, User pUser) {

	}

	@Override
	public void onRemoveFriend(int nDetailRes, User pUser) {

	}

	@Override
	public void onRemoveBlocked(int nDetailRes, User pUser) {

	}

	@Override
	public void onGetBlockedList(int nDetailRes, List<User> pBlackUsers) {

	}

	@Override
	public void onGetProfile(int nDetailRes, User pUser) {

	}

	/**
	 * The group callbacks run from here to onChangeGroupOwner, followed by the onUser member
	 * events; all are empty, so group changes have no effect on a screen that does not override
	 * them.
	 */
	@Override
	public void onCreateGroup(int nDetailRes, TaldelorGroup pGroup) {

	}

	@Override
	public void onJoinGroup(int nDetailRes, TaldelorGroup pGroup) {

	}

	@Override
	public void onLeaveGroup(int nDetailRes, TaldelorGroup pGroup) {

	}

	@Override
	public void onDismissGroup(int nDetailRes, TaldelorGroup pGroup) {

	}

	@Override
	public void onKickOutUser(int nDetailRes, TaldelorGroup pGroup) {

	}

	@Override
	public void onGetGroupList(int nDetailRes, List<TaldelorGroup> pKnownGroups) {

	}

	@Override
	public void onRequestGroupInfo(int nDetailRes, TaldelorGroup pGroup) {

	}

	@Override
	public void onGetGroupMemberList(int nDetailRes, List<User> pOwner, List<User> pGroupMemebers, TaldelorGroup pGroup, int nTotalCount) {

	}

	@Override
	public void onReceiveGroupInvite(int nDetailRes, TaldelorGroup pGroup, User pInviter, String pInviteCode) {

	}

	@Override
	public void onReceiveRequestJoinGroup(int nDetailRes, TaldelorGroup pGroup, User pRequester, String pJoinCode) {

	}

	@Override
	public void onReceiveReplayJoinGroup(int nDetailRes, TaldelorGroup pGroup, User pReplier, String pInviteCode, boolean isAgree) {

	}

	/**
	 * Offline messages are dropped unless a subclass overrides this.
	 */
	@Override
	public void onGetOfflineMessageList(int nDetailRes, List<TaldelorMessage> pMessages) {

	}

	@Override
	public void onSearchGroupList(int nDetailRes, List<TaldelorGroup> pGroups, List<TaldelorGroup> pJoinedGroups, int nTotalCount) {

	}

	@Override
	public void onModifyGroupInfo(int nDetailRes, TaldelorGroup pGroup) {

	}

	@Override
	public void onChangeGroupOwner(int nDetailRes, TaldelorGroup pGroup) {

	}

	@Override
	public void onUserJoinGroup(TaldelorGroup group, User user) {

	}

	@Override
	public void onUserLeaveGroup(TaldelorGroup group, User user) {

	}

	@Override
	public void onUserDismissGroup(TaldelorGroup group, User user) {

	}

	@Override
	public void onUserKickdFromGroup(TaldelorGroup group, User admin, User user) {

	}

	@Override
	public void onSendNotify(int nDetailRes, TaldelorNotify pNotify) {

	}

	/**
	 * The download and message callbacks below are also no-ops; for example, a finished media
	 * download's URL and local path are discarded.
	 */
	@Override
	public void onDownloadMedia(int nDetailRes, String pUrl, String pLocalPath) {

	}

	@Override
	public void onSendMessage(int nDetailRes, TaldelorMessage message) {

	}

	@Override
	public void onReceiveMessage(int nDetailRes, TaldelorMessage message) {

	}

	@Override
	public void onDownloadMessage(int nDetailRes, TaldelorMessage message) {

	}

	@Override
	public void onReleaseMessage(int nDetailRes) {

	}

	@Override
	public void onReport(int nDetailRes, TaldelorMessage pMessage) {

	}

	/**
	 * Talk start and stop events carry a sender or a message, which are ignored at this level.
	 */
	@Override
	public void onStartTalk(int nDetailRes, boolean bNeedDownload, int nDataLen, TaldelorChatTarget pSender) {

	}

	@Override
	public void onStopTalk(int nDetailRes, TaldelorMessage pMessage, boolean bNeedDownload) {

	}

	@Override
	public void onDecodeMessage(int nDetailRes, TaldelorMessage pMessage) {

	}

	/**
	 * Like every other callback here, it returns without using its list.
	 */
	@Override
	public void onGetMessageList(int nDetailRes, List<TaldelorMessage> pMessages) {

	}

}
