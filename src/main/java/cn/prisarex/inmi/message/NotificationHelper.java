/*
 * Posts status-bar notifications for incoming messages from three sources: a message packet, a
 * notification model, or a Taldelor message whose JSON text or user data is parsed into a packet.
 * Each method first checks the shared notification settings and returns when new-message alerts
 * are off, then takes sound and vibration from the same settings. One instance keeps the context
 * from the first getInstance call. Packet notifications use the sender uid as id when it is
 * numeric; the other two always use one fixed id, so each replaces the last.
 */
package cn.prisarex.inmi.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;

import cn.prisarex.inmi.NotifySettings;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.MessagePacket;
import cn.prisarex.inmi.bean.NotificationModel;
import cn.prisarex.inmi.util.EmojiSpanner;

import com.taldelor.api.TaldelorMessage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prisarex.player.toast.PlayLog;

public class NotificationHelper {

	private static NotificationHelper instance;
	private Context context;

	private cn.prisarex.inmi.NotifySettings settings;

	private Gson gson;

	private NotificationHelper(Context context) {
		this.context = context;
		settings = cn.prisarex.inmi.NotifySettings.getInstance();

		gson = new Gson();
	}

	public static NotificationHelper getInstance(Context context) {
		if (instance == null) {
			// Double-checked creation: the second null test inside the lock stops two threads that
			// both saw null from each building an instance. The lock is the NotifySettings class
			// object.
			synchronized (cn.prisarex.inmi.NotifySettings.class) {
				if (instance == null) {
					instance = new NotificationHelper(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 显示新消息提醒
	 * 
	 * @param packet
	 */
	public void showPacketNotification(MessagePacket packet, Intent intent) {
		if (packet != null) {
			// 自定义通知
			if (!settings.isNewMessageReceive()) {
				PlayLog.error("设置中关闭了消息提醒");
				return;
			}
			PlayLog.error("设置中打开消息提醒");
			// 文本内容
			String content = "";
			if (packet != null && packet.message != null && packet.message.content != null) {
				content = packet.message.content.text;
			}
			// 提示
			String ticker = packet != null && packet.sender != null ? packet.sender.nickname : "";

			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(R.drawable.ic_launcher, content, System.currentTimeMillis());
			// Sound plus vibrate when both are on, otherwise whichever of them is on.
			if (settings.isSound() && settings.isShake()) {
				notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
			} else if (settings.isShake()) {
				notification.defaults = Notification.DEFAULT_VIBRATE;
			} else if (settings.isSound()) {
				// With both off, defaults keeps its initial value and no default sound or
				// vibration is requested.
				notification.defaults = Notification.DEFAULT_SOUND;
			}
			if (intent != null) {
				// Fixed request code plus FLAG_UPDATE_CURRENT means intents that compare equal
				// share one PendingIntent whose extras are replaced, so older notifications open
				// with the newest extras.
				PendingIntent pendingIntent = PendingIntent.getActivity(context, R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				notification.setLatestEventInfo(context, ticker, content, pendingIntent);
			} else {
				PlayLog.error("intent == null");
			}
			int notifyId = R.string.app_name;
			// A numeric sender uid becomes the id, so each new message from that sender replaces
			// its previous notification; a non-numeric uid fails to parse and keeps the app_name
			// id. Example: uid 1024 posts under id 1024.
			if (packet.sender != null && !TextUtils.isEmpty(packet.sender.uid)) {
				try {
					notifyId = Integer.parseInt(packet.sender.uid);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				mNotificationManager.notify(notifyId, notification);
			} else {
				mNotificationManager.notify(notifyId, notification);
			}
			PlayLog.error("调用了显示通知");
		}
	}

	/**
	 * 显示新消息提醒
	 * 
	 * @param model
	 * @param intent
	 */
	public void showModelNotification(NotificationModel model, Intent intent) {
		// Same flow as showPacketNotification, but the body is the model's message, the title is
		// fixed, and the id is always app_name.
		if (model != null) {
			// 自定义通知
			if (!settings.isNewMessageReceive()) {
				PlayLog.error("设置中关闭了消息提醒");
				return;
			}
			PlayLog.error("设置中打开消息提醒");
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(R.drawable.ic_launcher, model.getMessage(), System.currentTimeMillis());
			if (settings.isSound() && settings.isShake()) {
				notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
			} else if (settings.isShake()) {
				notification.defaults = Notification.DEFAULT_VIBRATE;
			} else if (settings.isSound()) {
				notification.defaults = Notification.DEFAULT_SOUND;
			}
			if (intent != null) {
				PendingIntent pendingIntent = PendingIntent.getActivity(context, R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				notification.setLatestEventInfo(context, "您有一条新消息", model.getMessage(), pendingIntent);
			} else {
				PlayLog.error("intent == null");
			}
			mNotificationManager.notify(R.string.app_name, notification);
			PlayLog.error("调用了显示通知");
		}
	}

	/**
	 * 显示新消息提醒
	 * 
	 * @param message
	 */
	public void showTaldelorNotification(TaldelorMessage message, Intent intent) {
		if (message != null) {
			// 自定义通知
			if (!settings.isNewMessageReceive()) {
				PlayLog.error("设置中关闭了消息提醒");
				return;
			}
			PlayLog.error("设置中打开消息提醒");

			MessagePacket packet = null;
			// Non-empty text is parsed as packet JSON; only when the text is empty is the user
			// data tried. A parse failure leaves packet null and nothing is shown.
			if (!TextUtils.isEmpty(message.getText())) {
				try {
					packet = gson.fromJson(message.getText(), MessagePacket.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			} else {
				String strUserData = null;
				if (message.getUserData() != null) {
					// The bytes are decoded with the platform default charset.
					strUserData = new String(message.getUserData());
				}

				if (null != strUserData) {
					try {
						packet = gson.fromJson(strUserData, MessagePacket.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
				}
			}
			// 提示
			SpannableString content = null;
			if (packet != null && packet.message != null && packet.message.content != null) {
				try {
					// Non-empty text is shown with emoji spans; empty text is treated as a list
					// share, with a notice built from the sender nickname and message type.
					if (!TextUtils.isEmpty(packet.message.content.text)) {
						// 普通文本
						content = EmojiSpanner.buildEmojiText(context, packet.message.content.text);
					} else {
						// 片单
						String nickname = (packet.sender == null) ? "您的好友" : packet.sender.nickname;
						String tiker = nickname + "分享给您一个片单，快来看吧!";
						// Type 5 switches to the made-a-list wording; type 4 and any other type
						// keep the shared wording. Example: type 5 from nickname A gives
						// A制作了一个片单，快来看吧!
						if (4 == packet.message.type) {
							tiker = nickname + "分享给您一个片单，快来看吧!";
						} else if (5 == packet.message.type) {
							tiker = nickname + "制作了一个片单，快来看吧!";
						}

						content = EmojiSpanner.buildEmojiText(context, tiker);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Unlike the other two methods, nothing is posted when no content could be built,
			// including after an exception while building spans.
			if (null != content) {
				NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification(R.drawable.ic_launcher, content, System.currentTimeMillis());
				if (settings.isSound() && settings.isShake()) {
					notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
				} else if (settings.isShake()) {
					notification.defaults = Notification.DEFAULT_VIBRATE;
				} else if (settings.isSound()) {
					notification.defaults = Notification.DEFAULT_SOUND;
				}
				if (intent != null) {
					PendingIntent pendingIntent = PendingIntent.getActivity(context, R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT);
					notification.setLatestEventInfo(context, "您有一条新消息", content, pendingIntent);
				} else {
					PlayLog.error("intent == null");
				}
				mNotificationManager.notify(R.string.app_name, notification);
				PlayLog.error("调用了显示通知");
			}
		}
	}
}
