/*
 * Gives a fragment one object to hand to the Taldelor API for eight listener kinds: chat,
 * download, group, login, notify, play, room and user. Each callback takes an int result code as
 * its first argument, except the four onUser...Group events and onNotifyStateChanged. The API
 * handle is kept in a public field for subclasses to use.
 */
package cn.prisarex.inmi.fragment;

import android.support.v4.app.Fragment;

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

import java.util.List;

/**
 * Implements every Taldelor listener interface with empty bodies, so subclasses override only the
 * callbacks they need. Nothing here registers this fragment with the API.
 */
public class TaldelorListenerFragment extends Fragment implements ChatListener,
        DownloadListener, GroupListener, LoginListener, NotifyListener,
        PlayListener, RoomListener, UserListener {
    /**
     * Taken from TaldelorAPI.getInstance() when the fragment object is constructed, which also
     * happens when the framework recreates it, so it is fetched before onAttach.
     */
    public TaldelorAPI taldelorApi = TaldelorAPI.getInstance();

    /**
     * Push-to-talk callbacks. The meaning of code is defined by the Taldelor API.
     */
    @Override
    public void onStartTalk(int code, boolean requestSuccess, int micMode, TaldelorChatTarget target) {

    }

    @Override
    public void onStopTalk(int code, TaldelorMessage message, boolean isCanceled) {

    }

    /**
     * Three-argument overload, separate from the two-argument onReceiveMessage below; overriding
     * one leaves the other empty.
     */
    @Override
    public void onReceiveMessage(int code, TaldelorMessage message,
                                 boolean identityReady) {

    }

    @Override
    public void onPlayStart(int code, TaldelorMessage message) {

    }

    /**
     * Unlike onPlayStart, this receives a raw long datetime and a uid string instead of a message
     * object.
     */
    @Override
    public void onPlayStartReal(int code, long datetime, String uid) {

    }

    @Override
    public void onPlayStop(int code) {

    }

    /**
     * Empty like every callback here, so an override does not need to call super.
     */
    @Override
    public void onPlaying(int code, int percentage) {

    }

    @Override
    public void onEnterRoom(int code, long roomId, TaldelorRoom room) {

    }

    @Override
    public void onGetRoomList(int code, List<TaldelorRoom> roomList) {

    }

    /**
     * Room member and admin lists arrive separately, with the room first and totalCount last.
     */
    @Override
    public void onGetRoomMemberList(int code, TaldelorRoom room,
                                    List<User> memberList, List<User> adminList, int totalCount) {

    }

    @Override
    public void onLeaveRoom(int code, TaldelorRoom room) {

    }

    @Override
    public void onRequestRoomInfo(int code, TaldelorRoom room) {

    }

    @Override
    public void onReconnecting(int code, User user) {

    }

    /**
     * User in these callbacks is the app's own bean type, not a Taldelor class.
     */
    @Override
    public void onLogin(int code, User user) {

    }

    @Override
    public void onLogout(int code) {

    }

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
    public void onGetGroupList(int code, List<TaldelorGroup> groupList) {

    }

    /**
     * Unlike onGetRoomMemberList, the group comes after the two lists here, so overrides must
     * match this order.
     */
    @Override
    public void onGetGroupMemberList(int code, List<User> memberList,
                                     List<User> adminList, TaldelorGroup group, int totalCount) {

    }

    @Override
    public void onGetOfflineMessageList(int code, List<TaldelorMessage> messageList) {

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

    /**
     * The invite and join-request callbacks pass the other party as a User along with a text
     * string.
     */
    @Override
    public void onReceiveGroupInvite(int code, TaldelorGroup group,
                                     User inviter, String inviteMsg) {

    }

    /**
     * The only group callback that adds a boolean, agreed, after the reason text.
     */
    @Override
    public void onReceiveReplayJoinGroup(int code, TaldelorGroup group,
                                         User replier, String reason, boolean agreed) {

    }

    @Override
    public void onReceiveRequestJoinGroup(int code, TaldelorGroup group,
                                          User requester, String reason) {

    }

    @Override
    public void onRequestGroupInfo(int code, TaldelorGroup group) {

    }

    /**
     * Public and private results come as two lists sharing one totalCount.
     */
    @Override
    public void onSearchGroupList(int code, List<TaldelorGroup> publicList,
                                  List<TaldelorGroup> privateList, int totalCount) {

    }

    /**
     * This and the next three membership callbacks take no code, only the group and the user or
     * users involved.
     */
    @Override
    public void onUserDismissGroup(TaldelorGroup group, User user) {

    }

    @Override
    public void onUserJoinGroup(TaldelorGroup group, User user) {

    }

    /**
     * Two users: the one removed and the one who removed them, in that order.
     */
    @Override
    public void onUserKickdFromGroup(TaldelorGroup group, User kickedUser,
                                     User kickedBy) {

    }

    @Override
    public void onUserLeaveGroup(TaldelorGroup group, User user) {

    }

    @Override
    public void onAddBlocked(int code, User user) {

    }

    @Override
    public void onAddFriend(int code, User user) {

    }

    @Override
    public void onGetBlockedList(int code, List<User> userList) {

    }

    @Override
    public void onGetFriendList(int code, List<User> userList) {

    }

    @Override
    public void onGetProfile(int code, User user) {

    }

    @Override
    public void onModifyUserInfo(int code, User user) {

    }

    @Override
    public void onSearchUserList(int code, List<User> userList, int totalCount) {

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
    public void onDownloadMedia(int code, String uri, String localPath) {

    }

    @Override
    public void onDecodeMessage(int code, TaldelorMessage message) {

    }

    @Override
    public void onDownloadMessage(int code, TaldelorMessage message) {

    }

    @Override
    public void onGetMessageList(int code, List<TaldelorMessage> messageList) {

    }

    /**
     * Takes no arguments, so an override must read whatever state it needs elsewhere, for example
     * through taldelorApi.
     */
    @Override
    public void onNotifyStateChanged() {

    }

    @Override
    public void onReceiveNotify(int code, TaldelorNotify notify) {

    }

    @Override
    public void onSendNotify(int code, TaldelorNotify notify) {

    }

    /**
     * Two-argument overload; distinct from the three-argument one above.
     */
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
}
