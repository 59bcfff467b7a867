/*
 * Converts chat message beans to and from a JSON wire format: a whole packet with sender, receiver
 * and message, a bare message, and invitations, which are both written and parsed. Nested objects
 * are built only for non-null beans, so absent parts are simply missing keys. Invitations use the
 * key reveiver and a fixed message type 4, and parseInviteInfo reads back every key inviteToJson
 * emits except the empty videolength and videoplayurl.
 */
package cn.prisarex.inmi.message;

import android.text.TextUtils;

import cn.prisarex.inmi.bean.InviteInfoBean;
import cn.prisarex.inmi.bean.Message;
import cn.prisarex.inmi.bean.MessageContent;
import cn.prisarex.inmi.bean.MessagePacket;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.bean.VideoBean;

import org.common.android.util.LogUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageJson {
	/**
	 * Key names shared by the writers and the invite parser; renaming one changes the wire format
	 * that both ends must agree on.
	 */
	private static final String KEY_SENDER = "sender";
	private static final String KEY_RECEIVER = "receiver";

	private static final String KEY_MESSAGE = "message";

	private static final String KEY_UID = "uid";
	private static final String KEY_LOGINNAME = "loginname";
	private static final String KEY_AVATAR = "avatar";
	private static final String KEY_NICKNAME = "nickname";
	private static final String KEY_SEX = "sex";

	private static final String KEY_TYPE = "type";

	private static final String KEY_CONTENT = "content";
	private static final String KEY_TEXT = "text";
	private static final String KEY_VIDEO = "video";

	private static final String KEY_VID = "vid";
	private static final String KEY_NAME = "name";
	private static final String KEY_VTYPE = "vtype";
	private static final String KEY_CATEGORY = "category";
	private static final String KEY_COVER = "cover";

	/**
	 * The packet itself must be non-null; sender, receiver, message, content and video are each
	 * optional and omitted when null. JSONException from put propagates to the caller.
	 */
	public static String packetToJson(MessagePacket packet) throws JSONException {
		JSONObject object = new JSONObject();

		if (packet.sender != null) {
			JSONObject sender = new JSONObject();
			// For object-typed fields, org.json's put with a null value removes the key, so null
			// fields are dropped rather than written as JSON null.
			sender.put(KEY_UID, packet.sender.uid);
			sender.put(KEY_LOGINNAME, packet.sender.loginname);
			sender.put(KEY_NICKNAME, packet.sender.nickname);
			sender.put(KEY_AVATAR, packet.sender.avatar);
			sender.put(KEY_SEX, packet.sender.sex);
			object.put(KEY_SENDER, sender);
		}

		if (packet.receiver != null) {
			JSONObject receiver = new JSONObject();
			receiver.put(KEY_UID, packet.receiver.uid);
			receiver.put(KEY_LOGINNAME, packet.receiver.loginname);
			receiver.put(KEY_NICKNAME, packet.receiver.nickname);
			receiver.put(KEY_AVATAR, packet.receiver.avatar);
			receiver.put(KEY_SEX, packet.receiver.sex);
			object.put(KEY_RECEIVER, receiver);
		}

		if (packet.message != null) {
			JSONObject message = new JSONObject();
			message.put(KEY_TYPE, packet.message.type);
			if (packet.message.content != null) {
				JSONObject content = new JSONObject();
				content.put(KEY_TEXT, packet.message.content.text);
				if (packet.message.content.video != null) {
					JSONObject video = new JSONObject();
					video.put(KEY_VID, packet.message.content.video.vid);
					video.put(KEY_NAME, packet.message.content.video.name);
					video.put(KEY_VTYPE, packet.message.content.video.vtype);
					video.put(KEY_COVER, packet.message.content.video.cover);
					// Only the packet form writes category; messageToJson leaves it out.
					video.put(KEY_CATEGORY, packet.message.content.video.category);
					content.put(KEY_VIDEO, video);
				}
				message.put(KEY_CONTENT, content);
			}
			object.put(KEY_MESSAGE, message);
		}
		// Logs the whole JSON, including names and avatars, at debug level.
		LogUtils.debug("生成的json格式消息：" + object.toString());
		return object.toString();
	}

	/**
	 * 将消息转换为json字符串（不含视频分类）
	 * 
	 * @param message
	 *            文本消息
	 * @return
	 * @throws JSONException
	 */
	public static String messageToJson(Message message) throws JSONException {
		// Stays null for a null message, so callers get null rather than an exception.
		String result = null;
		if (message != null) {
			JSONObject object = new JSONObject();
			object.put(KEY_TYPE, message.type);
			if (message.content != null) {
				JSONObject content = new JSONObject();
				content.put(KEY_TEXT, message.content.text);
				if (message.content.video != null) {
					JSONObject video = new JSONObject();
					video.put(KEY_VID, message.content.video.vid);
					video.put(KEY_NAME, message.content.video.name);
					video.put(KEY_VTYPE, message.content.video.vtype);
					video.put(KEY_COVER, message.content.video.cover);
					content.put(KEY_VIDEO, video);
				}
				object.put(KEY_CONTENT, content);
			}
			LogUtils.debug("生成的json格式消息：" + object.toString());
			result = object.toString();
		}
		return result;
	}

	/**
	 * Builds the invitation JSON: sender from the inviter fields, reveiver from the receiver
	 * fields, and a message whose content holds empty text, a room and a video. Returns the empty
	 * string if any put throws.
	 */
	public static String inviteToJson(InviteInfoBean info) {
		String result = "";
		try {
			JSONObject object = new JSONObject();

			JSONObject sender = new JSONObject();
			sender.put(KEY_LOGINNAME, info.getInviterLoginName());
			sender.put(KEY_UID, info.getInviterUid());
			// Nickname and avatar are added only when non-empty, so an empty string is dropped
			// just like null.
			if (!TextUtils.isEmpty(info.getInviterName()))
				sender.put(KEY_NICKNAME, info.getInviterName());
			if (!TextUtils.isEmpty(info.getInviterPhoto()))
				sender.put(KEY_AVATAR, info.getInviterPhoto());

			object.put(KEY_SENDER, sender);

			JSONObject reveiver = new JSONObject();
			reveiver.put(KEY_UID, info.getReceiverUid());
			reveiver.put(KEY_AVATAR, info.getReceiverAvatar());
			reveiver.put(KEY_NICKNAME, info.getReceiverNickname());
			reveiver.put(KEY_LOGINNAME, info.getReceiverLoginname());

			// parseInviteInfo reads this same key, so changing it on one side alone breaks the
			// round trip.
			object.put("reveiver", reveiver);

			JSONObject message = new JSONObject();
			// Every invite has type 4 and empty text, which
			// NotificationHelper.showTaldelorNotification turns into its shared-list notice.
			message.put(KEY_TYPE, 4);

			// The message is attached before its content is filled; org.json keeps references to
			// nested objects, so later puts on message and content still appear in the output.
			object.put(KEY_MESSAGE, message);

			JSONObject content = new JSONObject();
			message.put(KEY_CONTENT, content);
			content.put("text", "");

			JSONObject room = new JSONObject();
			room.put("roomid", info.getRoomId());
			room.put("roomname", info.getRoomName());

			content.put("room", room);

			JSONObject video = new JSONObject();
			video.put("vid", info.getInviteVideoId());

			video.put("num", info.getInviteNum());

			video.put("videoname", info.getInviteVideoName());

			video.put("videocover", info.getInviteVideoCover());

			// These two are always written empty and are not read back by parseInviteInfo.
			video.put("videolength", "");

			video.put("videoplayurl", "");

			content.put("video", video);

			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Reverse of inviteToJson: returns null for null or empty input or on any JSONException,
	 * otherwise a bean holding whichever fields were present and non-null.
	 */
	public static InviteInfoBean parseInviteInfo(String content) {
		InviteInfoBean info = null;
		try {
			if (!TextUtils.isEmpty(content)) {
				JSONObject object = new JSONObject(content);
				// 解析完成后才赋值给返回结果，解析失败时返回null
				InviteInfoBean parsed = new InviteInfoBean();
				// isNull is true for both a missing key and an explicit JSON null, so either case
				// skips the section.
				if (!object.isNull(KEY_SENDER)) {
					// getJSONObject throws if sender is not an object, which aborts the whole
					// parse and yields null.
					JSONObject sender = object.getJSONObject(KEY_SENDER);
					if (sender != null) {
						// getString coerces non-string values, so a numeric uid 123 comes back as
						// the text 123.
						if (!sender.isNull(KEY_UID))
							parsed.setInviterUid(sender.getString(KEY_UID));
						if (!sender.isNull(KEY_LOGINNAME))
							parsed.setInviterLoginName(sender.getString(KEY_LOGINNAME));
						if (!sender.isNull(KEY_AVATAR))
							parsed.setInviterPhoto(sender.getString(KEY_AVATAR));
						if (!sender.isNull(KEY_NICKNAME))
							parsed.setInviterName(sender.getString(KEY_NICKNAME));
					}
				}
				if (!object.isNull("reveiver")) {
					JSONObject reveiver = object.getJSONObject("reveiver");
					if (reveiver != null) {
						if (!reveiver.isNull(KEY_UID))
							parsed.setReceiverUid(reveiver.getString(KEY_UID));
						if (!reveiver.isNull(KEY_LOGINNAME))
							parsed.setReceiverLoginname(reveiver.getString(KEY_LOGINNAME));
						if (!reveiver.isNull(KEY_AVATAR))
							parsed.setReceiverAvatar(reveiver.getString(KEY_AVATAR));
						if (!reveiver.isNull(KEY_NICKNAME))
							parsed.setReceiverNickname(reveiver.getString(KEY_NICKNAME));
					}
				}

				if (!object.isNull("message")) {
					JSONObject message = object.getJSONObject("message");
					if (message != null && !message.isNull("content")) {
						JSONObject content1 = message.getJSONObject("content");
						if (content1 != null) {
							if (!content1.isNull("room")) {
								JSONObject room = content1.getJSONObject("room");
								if (!room.isNull("roomid"))
									parsed.setRoomId(room.getString("roomid"));
								if (!room.isNull("roomname"))
									parsed.setRoomName(room.getString("roomname"));
							}
							if (!content1.isNull("video")) {
								JSONObject video = content1.getJSONObject("video");
								if (!video.isNull("vid"))
									parsed.setInviteVideoId(video.getString("vid"));
								if (!video.isNull("num"))
									parsed.setInviteNum(video.getString("num"));
								if (!video.isNull("videoname"))
									parsed.setInviteVideoName(video.getString("videoname"));
								if (!video.isNull("videocover"))
									parsed.setInviteVideoCover(video.getString("videocover"));
							}
						}
					}
				}
				info = parsed;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

}
