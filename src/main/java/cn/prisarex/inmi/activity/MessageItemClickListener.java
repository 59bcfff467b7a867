/*
 * Handles taps in the chat message list of ChatUserMessageActivity. A retry tap reads the message
 * at that position, parses its payload into a MessagePacket with the activity's Gson and, for
 * video messages, opens a player. An avatar tap opens the chat partner's profile and a long tap
 * opens the signed-in user's profile; plain item taps do nothing.
 */
package cn.prisarex.inmi.activity;

import android.text.TextUtils;

import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.adapter.ChatMessageAdapter2;
import cn.prisarex.inmi.bean.MessagePacket;
import cn.prisarex.inmi.bean.VideoBean;

import com.google.gson.JsonSyntaxException;
import com.taldelor.api.TaldelorMessage;

import org.common.android.util.DebugConfig;

class MessageItemClickListener implements ChatMessageAdapter2.ChatMessageListener {
    final ChatUserMessageActivity activity;

    MessageItemClickListener(ChatUserMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onRetryClick(int position) {

        TaldelorMessage message = activity.messageAdapter
                .getItem(position);
        DebugConfig.log("消息点击index:" + position + "消息内容packet:" + message);
        if (message != null) {
            String messageStr = null;
            // The payload is the message's user-data bytes, decoded with the platform default
            // charset; when there is no user data it falls back to the message text.
            if (message.getUserData() == null) {
                messageStr = null;
            } else {
                messageStr = new String(message.getUserData());
            }
            if (messageStr == null) {
                messageStr = message.getText();
            }
            if (!TextUtils.isEmpty(messageStr)) {
                MessagePacket messagePacket = null;
                // Malformed JSON only prints the trace and leaves messagePacket null, so nothing
                // is opened.
                try {
                    messagePacket = activity.gson.fromJson(messageStr,
                            MessagePacket.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // message types 4 and 5 carry a video
                if (messagePacket != null && messagePacket.message != null
                        && (messagePacket.message.type == 4
                        || messagePacket.message.type == 5)
                        && messagePacket.message.content != null) {
                    VideoBean videoBean = messagePacket.message.content.video;
                    if (videoBean != null) {
                        // isMidan is checked first and sends the video to MidanPlayerActivity;
                        // otherwise isVideo chooses VideoPlayerActivity, and if neither holds
                        // nothing is launched.
                        if (videoBean.isMidan()) {
                            MidanPlayerActivity.launch(activity, videoBean);
                        } else if (videoBean.isVideo()) {
                            VideoPlayerActivity.startVideoPlayer(activity, videoBean);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAvatarClick(int position) {
        DebugConfig.debug("点击用户头像：");
        // The partner's uid is reset from its name before the profile opens; the tapped position
        // is not used.
        activity.chatUser.uid = activity.chatUser.getName();
        UserInformationActivity.open(activity, activity.chatUser);
    }

    @Override
    public void onAvatarLongClick(int position) {
        UserInformationActivity.open(activity, AccountSession.getCurrentUser());
    }
}
