/*
 * Sends a video invitation when a friend is tapped in the invite list. The current chat room is
 * copied into a VideoBean and wrapped with a sender and a recipient into a MessagePacket of type
 * 4. That packet is serialised to JSON and passed, with the tapped friend, to the activity's
 * sendInviteMessage. The sender comes from AccountSession and the recipient from the adapter item
 * at the tapped position.
 */
package cn.prisarex.inmi.activity;

import android.text.TextUtils;
import android.view.View;

import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.adapter.CheckableAdapter;
import cn.prisarex.inmi.bean.Message;
import cn.prisarex.inmi.bean.MessageContent;
import cn.prisarex.inmi.bean.MessagePacket;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.message.MessageJson;

import org.json.JSONException;

class InviteFriendsItemClickListener implements CheckableAdapter.ItemClickListener {
    final ChatInviteFriendsActivity activity;

    InviteFriendsItemClickListener(ChatInviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        User user = activity.friendsAdapter.getItem(position);
        user.setName(user.uid);
        VideoBean videoBean = new VideoBean();
        videoBean.vid = activity.chatRoom.vid;
        if (!TextUtils.isEmpty(activity.chatRoom.name)) {
            // Room names longer than 10 characters are cut to their first 10, so a 14-character
            // name keeps characters 0 to 9; a null or empty name leaves videoBean.name unset.
            if (activity.chatRoom.name.length() > 10) {
                videoBean.name = activity.chatRoom.name.substring(0, 10);
            } else {
                videoBean.name = activity.chatRoom.name;
            }
        }
        videoBean.cover = activity.chatRoom.cover;
        videoBean.vtype = activity.chatRoom.vtype;
        videoBean.category = activity.chatRoom.category;
        User userFrom = new User();
        // With no signed-in user, the sender stays an empty User.
        if (AccountSession.getCurrentUser() != null) {
            userFrom.setUid(AccountSession.getCurrentUser().uid);
            userFrom.setAvatar(AccountSession.getCurrentUser().avatar);
            userFrom.setNickname(AccountSession.getCurrentUser().nickname);
            userFrom.setSex(AccountSession.getCurrentUser().sex);
        }
        User userTo = new User();
        if (user != null) {
            userTo.setUid(user.uid);
            userTo.setAvatar(user.avatar);
            userTo.setNickname(user.nickname);
            userTo.setSex(user.sex);
        }
        // message type 4: video invitation
        MessagePacket packet = MessagePacket.build(userFrom, userTo,
                Message.build(4,
                        MessageContent.build(videoBean)));
        String message = null;
        // If serialisation throws, message stays null and is still passed to sendInviteMessage.
        try {
            message = MessageJson.packetToJson(packet);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.sendInviteMessage(user, message);
    }
}
