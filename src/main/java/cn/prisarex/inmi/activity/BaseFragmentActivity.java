/*
 * Uses the same empty-listener pattern as BaseActivity, but is built on FragmentKeyEventActivity.
 * Every callback of the eight chat listener interfaces is a no-op, so subclasses override only
 * what they handle. onResume and onPause hold the only behaviour: they report to the analytics
 * agent and write the static InMiApplication.appForeground flag. Unlike BaseActivity, it declares
 * no onCreate of its own, so creation is left wholly to the parent class and subclasses.
 */
package cn.prisarex.inmi.activity;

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

public class BaseFragmentActivity extends FragmentKeyEventActivity implements
		ChatListener, DownloadListener, GroupListener, LoginListener,
		NotifyListener, PlayListener, RoomListener, UserListener {
	/**
	 * The same shared TaldelorAPI instance as every other screen. This class never registers itself
	 * as a listener.
	 */
	public TaldelorAPI api = TaldelorAPI.getInstance();

	@Override
	protected void onResume() {
		// super.onResume runs first, so the parent's resume work is done before the screen reports
		// itself and raises the foreground flag.
		super.onResume();
		MobclickAgent.onResume(this);
		InMiApplication.appForeground = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each pause is reported once, balancing the report in onResume.
		MobclickAgent.onPause(this);
		// Writes the same static flag as BaseActivity and BaseListActivity, so the latest
		// lifecycle call of any of these screens decides its value.
		InMiApplication.appForeground = false;
	}

	/**
	 * The playback callbacks (start, real start with time and media path, stop, and progress) are
	 * all ignored here.
	 */
	@Override
	public void onPlayStart(int nDetailRes, TaldelorMessage pMessage) {

	}

	@Override
	public void onPlayStartReal(int nDetailRes, long lPlayStartTime,
			String pMediaPath) {

	}

	@Override
	public void onPlayStop(int nDetailRes) {

	}

	@Override
	public void onPlaying(int nDetailRes, int nPlayingTime) {

	}

	/**
	 * Room events, including member lists with a guest count, are dropped unless a subclass
	 * overrides them.
	 */
	@Override
	public void onEnterRoom(int nDetailRes, long userId, TaldelorRoom room) {

	}

	@Override
	public void onGetRoomList(int nDetailRes, List<TaldelorRoom> pKnownRooms) {

	}

	@Override
	public void onGetRoomMemberList(int nDetailRes, TaldelorRoom room,
			List<User> pGuests, List<User> pMemebers, int nGuestCount) {

	}

	@Override
	public void onLeaveRoom(int nDetailRes, TaldelorRoom room) {

	}

	@Override
	public void onRequestRoomInfo(int nDetailRes, TaldelorRoom room) {

	}

	/**
	 * The user-relation callbacks appear in alphabetical order here, unlike BaseActivity; the
	 * order has no effect because each is a separate override.
	 */
	@Override
	public void onAddBlocked(int nDetailRes, User pUser) {

	}

	@Override
	public void onAddFriend(int nDetailRes, User pUser) {

	}

	@Override
	public void onGetBlockedList(int nDetailRes, List<User> pBlackUsers) {

	}

	@Override
	public void onGetFriendList(int nDetailRes, List<User> pFriends) {

	}

	@Override
	public void onGetProfile(int nDetailRes, User pUser) {

	}

	@Override
	public void onModifyUserInfo(int nDetailRes, User pUser) {

	}

	@Override
	public void onRemoveBlocked(int nDetailRes, User pUser) {

	}

	@Override
	public void onRemoveFriend(int nDetailRes, User pUser) {

	}

	@Override
	public void onRequestUserInfo(int nDetailRes, User pUser) {

	}

	@Override
	public void onSearchUserList(int nDetailRes, List<User> pUser,
			int nTotalCount) {

	}

	/**
	 * The group callbacks, including invites and join requests with their codes, ignore all their
	 * arguments here.
	 */
	@Override
	public void onChangeGroupOwner(int nDetailRes, TaldelorGroup pGroup) {

	}

	@Override
	public void onCreateGroup(int nDetailRes, TaldelorGroup pGroup) {

	}

	@Override
	public void onDismissGroup(int nDetailRes, TaldelorGroup pGroup) {

	}

	@Override
	public void onGetGroupList(int nDetailRes, List<TaldelorGroup> pKnownGroups) {

	}

	@Override
	public void onGetGroupMemberList(int nDetailRes, List<User> pOwner,
			List<User> pGroupMemebers, TaldelorGroup pGroup, int nTotalCount) {

	}

	@Override
	public void onGetOfflineMessageList(int nDetailRes,
			List<TaldelorMessage> pMessages) {

	}

	@Override
	public void onJoinGroup(int nDetailRes, TaldelorGroup pGroup) {

	}

	@Override
	public void onKickOutUser(int nDetailRes, TaldelorGroup pGroup) {

	}

	@Override
	public void onLeaveGroup(int nDetailRes, TaldelorGroup pGroup) {

	}

	@Override
	public void onModifyGroupInfo(int nDetailRes, TaldelorGroup pGroup) {

	}

	@Override
	public void onReceiveGroupInvite(int nDetailRes, TaldelorGroup pGroup,
			User pInviter, String pInviteCode) {

	}

	@Override
	public void onReceiveReplayJoinGroup(int nDetailRes, TaldelorGroup pGroup,
			User pReplier, String pInviteCode, boolean isAgree) {

	}

	@Override
	public void onReceiveRequestJoinGroup(int nDetailRes, TaldelorGroup pGroup,
			User pRequester, String pJoinCode) {

	}

	@Override
	public void onRequestGroupInfo(int nDetailRes, TaldelorGroup pGroup) {

	}

	@Override
	public void onSearchGroupList(int nDetailRes, List<TaldelorGroup> pGroups,
			List<TaldelorGroup> pJoinedGroups, int nTotalCount) {

	}

	@Override
	public void onSendNotify(int nDetailRes, TaldelorNotify pNotify) {

	}

	/**
	 * The member events for a group carry no result code, only the group and the users involved.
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
	 * The message callbacks follow; onReceiveMessage is overloaded here too, and the form with an
	 * offline flag appears further down.
	 */
	@Override
	public void onDownloadMedia(int nDetailRes, String pUrl, String pLocalPath) {

	}

	@Override
	public void onDecodeMessage(int nDetailRes, TaldelorMessage pMessage) {

	}

	@Override
	public void onDownloadMessage(int nDetailRes, TaldelorMessage pMessage) {

	}

	@Override
	public void onReceiveMessage(int nDetailRes, TaldelorMessage pMessage) {

	}

	@Override
	public void onReleaseMessage(int nDetailRes) {

	}

	@Override
	public void onReport(int nDetailRes, TaldelorMessage pMessage) {

	}

	@Override
	public void onSendMessage(int nDetailRes, TaldelorMessage pMessage) {

	}

	@Override
	public void onStartTalk(int nDetailRes, boolean bNeedDownload, int nDataLen,
			TaldelorChatTarget pSender) {

	}

	@Override
	public void onStopTalk(int nDetailRes, TaldelorMessage pMessage,
			boolean bNeedDownload) {

	}

	/**
	 * Overriding this three-argument form does not affect the two-argument onReceiveMessage above,
	 * and the reverse also holds.
	 */
	@Override
	public void onReceiveMessage(int nDetailRes, TaldelorMessage message,
			boolean pFromOffline) {

	}

	/**
	 * The first parameter is named notifyType here, while the other bases name it nDetailRes or
	 * code; only the name differs.
	 */
	@Override
	public void onReceiveNotify(int notifyType, TaldelorNotify pNotify) {

	}

	@Override
	public void onNotifyStateChanged() {

	}

	/**
	 * The login callbacks are present because this class implements LoginListener.
	 */
	@Override
	public void onLogout(int nDetailRes) {

	}

	/**
	 * User here is cn.prisarex.inmi.bean.User, as imported above.
	 */
	@Override
	public void onLogin(int nDetailRes, User pLocalUser) {

	}

	@Override
	public void onReconnecting(int nDetailRes, User pLocalUser) {

	}

	/**
	 * Like every method here, it returns without using its list.
	 */
	@Override
	public void onGetMessageList(int nDetailRes, List<TaldelorMessage> pMessages) {

	}

}
