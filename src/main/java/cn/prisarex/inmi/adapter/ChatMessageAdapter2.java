/*
 * Binds chat messages to eight row layouts in a ListView, split by sender side and by kind: text,
 * image, audio and invite. getItemViewType picks the kind; for text messages it parses the text as
 * a JSON MessagePacket, so packets of type 4 or 5 become invite rows. getMessageSide puts the
 * current login user's messages on the right. getView inflates a layout, caches its views in a
 * ChatMessageViewHolder stored as the row's tag, then fills text, emoji, cover image, time tip and
 * send status from the message. Avatar and retry taps go through small listener classes that call
 * the shared ChatMessageListener field, which setListener can replace at any time.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.MessagePacket;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.util.EmojiSpanner;
import cn.prisarex.inmi.util.UrlUtils;
import cn.prisarex.inmi.widget.UserIconNetImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorMessage;
import com.taldelor.api.TaldelorMessageType;

import java.util.List;

public class ChatMessageAdapter2 extends AbstractListAdapter<TaldelorMessage> {

	/**
	 * Shown as the avatar on left text and left invite rows.
	 */
	private User user;

	private Gson gson;

	private LayoutInflater inflater;

	private ImageLoader imageLoader;

	/**
	 * View type ids 0 to 7. ListView needs each id to lie between 0 and getViewTypeCount() - 1, so
	 * adding a type also means raising getViewTypeCount.
	 */
	public static final int TYPE_LEFT_TEXT = 0;
	public static final int TYPE_LEFT_IMAGE = TYPE_LEFT_TEXT + 1;
	public static final int TYPE_LEFT_AUDIO = TYPE_LEFT_TEXT + 2;
	public static final int TYPE_LEFT_INVITE = TYPE_LEFT_TEXT + 3;
	public static final int TYPE_RIGHT_TEXT = TYPE_LEFT_TEXT + 4;
	public static final int TYPE_RIGHT_IMAGE = TYPE_LEFT_TEXT + 5;
	public static final int TYPE_RIGHT_AUDIO = TYPE_LEFT_TEXT + 6;
	public static final int TYPE_RIGHT_INVITE = TYPE_LEFT_TEXT + 7;

	/**
	 * SIDE_RIGHT (0) marks messages whose sender name matches the current login user, and
	 * SIDE_LEFT (1) marks every other sender; getItemViewType maps each side to the matching LEFT
	 * or RIGHT type.
	 */
	public static final int SIDE_LEFT = 1;
	public static final int SIDE_RIGHT = 0;

	/**
	 * Captured once in the constructor. getMessageSide compares sender names with it, so a later
	 * change of login user is not seen by this adapter.
	 */
	private String currentUserName;

	private TaldelorAPI api;

	/**
	 * Package-private so the click listener classes in this package can read it when a tap
	 * happens, which means a listener set after rows are bound still gets the events.
	 */
	ChatMessageListener listener;

	public void setListener(ChatMessageListener listener) {
		this.listener = listener;
	}

	public ChatMessageAdapter2(Context context, List<TaldelorMessage> data,
			User user) {
		super(context);
		this.user = user;
		// getCurrentLoginUser() must return a user here, because its name is read at once.
		api = TaldelorAPI.getInstance();
		currentUserName = api.getCurrentLoginUser().getName();
		gson = new Gson();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = VolleyManager.getInstance().getImageLoader();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The type is computed before the recycle check because it chooses both the layout to
		// inflate and the binding branch below.
		int viewType = getItemViewType(position);
		ChatMessageViewHolder viewHolder;
		// ListView passes back a recycled view only for the same view type, so its tag already
		// holds a holder filled for that layout. Each case looks up only the views its layout
		// contains, and the holder's other fields stay null.
		if ((convertView == null)) {
			viewHolder = new ChatMessageViewHolder();
			switch (viewType) {
			case TYPE_LEFT_TEXT:
				convertView = inflater.inflate(
						R.layout.chat_list_item_left_text, null);
				viewHolder.leftAvatar = (UserIconNetImageView) convertView
						.findViewById(R.id.left_chat_message_user_photo);
				viewHolder.leftText = (TextView) convertView
						.findViewById(R.id.left_chat_message_text);
				viewHolder.leftLoadingBar = (ProgressBar) convertView
						.findViewById(R.id.chat_message_loading);
				viewHolder.leftTimeTip = (TextView) convertView
						.findViewById(R.id.left_chat_message_time_tip);
				break;
			case TYPE_LEFT_IMAGE:
				convertView = inflater.inflate(
						R.layout.chat_list_item_left_imge, null);
				viewHolder.leftAvatar = (UserIconNetImageView) convertView
						.findViewById(R.id.left_chat_message_user_photo);
				viewHolder.leftImage = (NetworkImageView) convertView
						.findViewById(R.id.left_chat_message_image);
				viewHolder.leftLoadingBar = (ProgressBar) convertView
						.findViewById(R.id.chat_message_loading);
				break;
			case TYPE_LEFT_AUDIO:
				convertView = inflater.inflate(
						R.layout.chat_list_item_left_audio, null);
				viewHolder.leftAvatar = (UserIconNetImageView) convertView
						.findViewById(R.id.left_chat_message_user_photo);
				viewHolder.leftAudio = (ImageView) convertView
						.findViewById(R.id.left_message_audio);
				viewHolder.leftAudioTime = (TextView) convertView
						.findViewById(R.id.left_message_audio_time);
				viewHolder.leftUnreadPoint = (ImageView) convertView
						.findViewById(R.id.left_message_unread_point);
				viewHolder.leftLoadingBar = (ProgressBar) convertView
						.findViewById(R.id.chat_message_loading);
				break;
			case TYPE_LEFT_INVITE:
				convertView = inflater.inflate(
						R.layout.chat_list_item_left_invite, null);
				viewHolder.leftAvatar = (UserIconNetImageView) convertView
						.findViewById(R.id.left_chat_message_user_photo);
				viewHolder.leftText = (TextView) convertView
						.findViewById(R.id.left_chat_message_text);
				viewHolder.leftLoadingBar = (ProgressBar) convertView
						.findViewById(R.id.chat_message_loading);
				viewHolder.leftImage = (NetworkImageView) convertView
						.findViewById(R.id.left_chat_message_image);
				viewHolder.leftLayout = convertView
						.findViewById(R.id.left_chat_message_layout);
				viewHolder.leftTimeTip = (TextView) convertView
						.findViewById(R.id.left_chat_message_time_tip);
				viewHolder.leftTitle = (TextView) convertView
						.findViewById(R.id.left_chat_message_title);
				break;
			case TYPE_RIGHT_TEXT:
				convertView = inflater.inflate(
						R.layout.chat_list_item_right_text, null);
				viewHolder.rightAvatar = (UserIconNetImageView) convertView
						.findViewById(R.id.right_chat_message_user_photo);
				viewHolder.rightText = (TextView) convertView
						.findViewById(R.id.chat_list_item_right_text);
				viewHolder.rightLoadingBar = (ProgressBar) convertView
						.findViewById(R.id.chat_message_loading);
				viewHolder.retryButton = (ImageView) convertView
						.findViewById(R.id.chat_message_retry_button);
				viewHolder.rightTimeTip = (TextView) convertView
						.findViewById(R.id.right_chat_message_time_tip);
				break;
			case TYPE_RIGHT_IMAGE:
				convertView = inflater.inflate(
						R.layout.chat_list_item_right_imge, null);
				viewHolder.rightAvatar = (UserIconNetImageView) convertView
						.findViewById(R.id.right_chat_message_user_photo);
				viewHolder.rightImage = (NetworkImageView) convertView
						.findViewById(R.id.right_chat_message_image);
				viewHolder.rightLoadingBar = (ProgressBar) convertView
						.findViewById(R.id.chat_message_loading);
				viewHolder.retryButton = (ImageView) convertView
						.findViewById(R.id.chat_message_retry_button);
				break;
			case TYPE_RIGHT_AUDIO:
				convertView = inflater.inflate(
						R.layout.chat_list_item_right_audio, null);
				viewHolder.rightAvatar = (UserIconNetImageView) convertView
						.findViewById(R.id.right_chat_message_user_photo);
				viewHolder.rightAudio = (ImageView) convertView
						.findViewById(R.id.right_message_audio);
				viewHolder.rightAudioTime = (TextView) convertView
						.findViewById(R.id.right_message_audio_time);
				viewHolder.rightLoadingBar = (ProgressBar) convertView
						.findViewById(R.id.chat_message_loading);
				viewHolder.retryButton = (ImageView) convertView
						.findViewById(R.id.chat_message_retry_button);
				break;
			case TYPE_RIGHT_INVITE:
				convertView = inflater.inflate(
						R.layout.chat_list_item_right_invite, null);
				viewHolder.rightAvatar = (UserIconNetImageView) convertView
						.findViewById(R.id.right_chat_message_user_photo);
				viewHolder.rightText = (TextView) convertView
						.findViewById(R.id.right_chat_message_text);
				viewHolder.rightLoadingBar = (ProgressBar) convertView
						.findViewById(R.id.chat_message_loading);
				viewHolder.rightImage = (NetworkImageView) convertView
						.findViewById(R.id.right_chat_message_image);
				viewHolder.rightLayout = convertView
						.findViewById(R.id.right_chat_message_layout);
				viewHolder.rightTimeTip = (TextView) convertView
						.findViewById(R.id.right_chat_message_time_tip);
				viewHolder.rightTitle = (TextView) convertView
						.findViewById(R.id.right_chat_message_title);
				break;

			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChatMessageViewHolder) convertView.getTag();
		}
		// packet stays null unless a JSON parse in the branch below succeeds, and each branch
		// checks it and its nested fields before use.
		TaldelorMessage message = getItem(position);
		MessagePacket packet = null;
		switch (viewType) {
		case TYPE_LEFT_TEXT:
			org.common.android.util.LogUtils.d("===========TYPE_RECEIVE_TEXT=========" + message.getText());
			// Text rows carry a JSON MessagePacket in the message text, not plain text. If parsing
			// fails or any level down to message.content is null, the text view is left empty.
			viewHolder.leftText.setText("");
			if (!TextUtils.isEmpty(message.getText())) {
				try {
					packet = gson.fromJson(message.getText(),
							MessagePacket.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				if (packet != null && packet.message != null
						&& packet.message.content != null) {
					try {
						// If building the emoji spans throws, the raw content text is shown
						// instead, so the row still shows the words.
						SpannableString name2 = EmojiSpanner.buildEmojiText(
								context, packet.message.content.text);
						viewHolder.leftText.setText(name2);
					} catch (Exception e) {
						viewHolder.leftText.setText(packet.message.content.text);
						e.printStackTrace();
					}
				}
			}
			// Left rows show the constructor's user; tapping the avatar reports onAvatarClick for
			// this position.
			viewHolder.leftAvatar.setUserInfo(user);
			bindAvatarClick(viewHolder.leftAvatar, position, false);
			if (!TextUtils.isEmpty(message.getShowTime())) {
				viewHolder.leftTimeTip.setVisibility(View.VISIBLE);
				viewHolder.leftTimeTip.setText(message.getShowTime());
			} else {
				viewHolder.leftTimeTip.setVisibility(View.GONE);
			}
			break;
		case TYPE_RIGHT_TEXT:
			if (!TextUtils.isEmpty(message.getText())) {
				try {
					packet = gson.fromJson(message.getText(),
							MessagePacket.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				if (packet != null && packet.message != null
						&& packet.message.content != null) {
					try {
						SpannableString name2 = EmojiSpanner.buildEmojiText(context, packet.message.content.text);
						viewHolder.rightText.setText(name2);
					} catch (Exception e) {
						viewHolder.rightText.setText(packet.message.content.text);
						e.printStackTrace();
					}
				}
			}
			// Right rows show the current login user, fetched from the API on each bind.
			viewHolder.rightAvatar
					.setUserInfo(api.getCurrentLoginUser());
			if (!TextUtils.isEmpty(message.getShowTime())) {
				viewHolder.rightTimeTip.setVisibility(View.VISIBLE);
				viewHolder.rightTimeTip.setText(message.getShowTime());
			} else {
				viewHolder.rightTimeTip.setVisibility(View.GONE);
			}
			// Only right text rows update the send status here; both the loading bar and the retry
			// button come from this layout.
			updateSendStatus(message, viewHolder.retryButton,
					viewHolder.rightLoadingBar);
			// Passing true makes a plain tap on a right avatar report onAvatarLongClick rather
			// than onAvatarClick.
			bindAvatarClick(viewHolder.rightAvatar, position, true);
			break;
		case TYPE_RIGHT_INVITE:
			// When both the user data and the text are null, the row rebinds only the time tip,
			// avatar and click listeners.
			if (message.getUserData() != null || message.getText() != null) {
				try {
					// Outgoing invites read the packet from the user data bytes, decoded with
					// the platform default charset, or else from the message text.
					packet = gson.fromJson(message.getUserData() != null
							? new String(message.getUserData()) : message.getText(),
							MessagePacket.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				VideoBean video;
				if (packet != null && packet.message != null
						&& packet.message.content != null
						&& (video = packet.message.content.video) != null) {
					viewHolder.rightText.setText(video.name);
					String url = UrlUtils.toFullImageUrl(video.cover);
					// The !234x234 suffix is added only when UrlUtils.isDefaultImageUrl accepts
					// the expanded URL; other URLs are used as toFullImageUrl returns them.
					if (UrlUtils.isDefaultImageUrl(url)) {
						url = url + "!234x234";
					}
					// The default image is set before setImageUrl so that NetworkImageView shows a
					// placeholder while the cover loads.
					viewHolder.rightImage.setDefaultImageResId(R.drawable.chat_message_invite_default_bg);
					viewHolder.rightImage.setImageUrl(url,
							this.imageLoader);
					// Packet types 5 and 4 each get their own title text; any other type leaves
					// the title view as it was.
					if (5 == packet.message.type) {
						viewHolder.rightTitle.setText("我制作了一部片单:");
					} else if (4 == packet.message.type) {
						viewHolder.rightTitle.setText("有个好东西分享给你:");
					}
				}
			}
			if (!TextUtils.isEmpty(message.getShowTime())) {
				viewHolder.rightTimeTip.setVisibility(View.VISIBLE);
				viewHolder.rightTimeTip.setText(message.getShowTime());
			} else {
				viewHolder.rightTimeTip.setVisibility(View.GONE);
			}
			viewHolder.rightAvatar.setUserInfo(api.getCurrentLoginUser());
			bindAvatarClick(viewHolder.rightAvatar, position, true);
			// The whole invite layout, not a retry button, is wired to report onRetryClick for
			// this position.
			bindRetryClick(viewHolder.rightLayout, position);
			break;
		case TYPE_LEFT_INVITE:
			String temp = null;
			// The user data bytes are decoded with the platform default charset, as in the right
			// invite branch.
			if (message.getUserData() != null) {
				temp = new String(message.getUserData());
			}
			// fall back to the message text when no user data is attached
			if (temp == null) {
				temp = message.getText();
			}
			if (temp != null) {
				try {
					packet = gson.fromJson(temp, MessagePacket.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}

			}
			if (packet != null && packet.message != null
					&& packet.message.content != null
					&& packet.message.content.video != null) {
				viewHolder.leftText.setText(packet.message.content.video.name);
				String url = UrlUtils.toFullImageUrl(packet.message.content.video.cover);
				if (UrlUtils.isDefaultImageUrl(url)) {
					url = url + "!234x234";
				}
				viewHolder.leftImage
						.setDefaultImageResId(R.drawable.chat_message_invite_default_bg);
				viewHolder.leftImage.setImageUrl(url, this.imageLoader);

				if (5 == packet.message.type) {
					viewHolder.leftTitle.setText("我制作了一部片单:");
				} else if (4 == packet.message.type) {
					viewHolder.leftTitle.setText("有个好东西分享给你:");
				}
			}
			if (!TextUtils.isEmpty(message.getShowTime())) {
				viewHolder.leftTimeTip.setVisibility(View.VISIBLE);
				viewHolder.leftTimeTip.setText(message.getShowTime());
			} else {
				viewHolder.leftTimeTip.setVisibility(View.GONE);
			}

			viewHolder.leftAvatar.setUserInfo(user);
			bindAvatarClick(viewHolder.leftAvatar, position, false);
			bindRetryClick(viewHolder.leftLayout, position);
			break;
		}

		return convertView;
	}

	private void bindItemClick(View convertView, final int position) {
		convertView.setOnClickListener(new ItemClickListener(this, position));
	}

	/**
	 * Status 3 hides only the retry button. Status 5 hides the loading bar and shows the retry
	 * button. Status 4, like any other status, hides the loading bar and the retry
	 * button.
	 */
	private void updateSendStatus(TaldelorMessage message, ImageView retryButton,
			ProgressBar loadingBar) {
		switch (message.getStatus()) {
		case 3:
			retryButton.setVisibility(View.GONE);
			break;
		case 4:
			loadingBar.setVisibility(View.GONE);
			retryButton.setVisibility(View.GONE);
			break;
		case 5:
			loadingBar.setVisibility(View.GONE);
			retryButton.setVisibility(View.VISIBLE);
			break;
		default:
			loadingBar.setVisibility(View.GONE);
			retryButton.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * This must agree with getView and parses the JSON again on every call. Example: a text
	 * message from the current user whose packet has message.type 5 gives TYPE_RIGHT_INVITE (7),
	 * and with type 1 gives TYPE_RIGHT_TEXT (4). Gson returns null for null text, which falls to
	 * the plain text case.
	 */
	@Override
	public int getItemViewType(int position) {
		TaldelorMessage message = getItem(position);
		MessagePacket packet;
		int messageType = -1;
		if (message.getType() == TaldelorMessageType.TaldelorMessageTypeText) {
			try {
				packet = gson.fromJson(message.getText(), MessagePacket.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				packet = null;
			}
			if (packet != null && packet.message != null
					&& (5 == packet.message.type || 4 == packet.message.type)) {
				messageType = getMessageSide(message) == SIDE_LEFT ? TYPE_LEFT_INVITE
						: TYPE_RIGHT_INVITE;
			} else {
				messageType = getMessageSide(message) == SIDE_LEFT ? TYPE_LEFT_TEXT
						: TYPE_RIGHT_TEXT;

			}

		} else if (message.getType() == TaldelorMessageType.TaldelorMessageTypeImage) {
			messageType = getMessageSide(message) == SIDE_LEFT ? TYPE_LEFT_IMAGE
					: TYPE_RIGHT_IMAGE;

		} else if (message.getType() == TaldelorMessageType.TaldelorMessageTypeAudio) {
			messageType = getMessageSide(message) == SIDE_LEFT ? TYPE_LEFT_AUDIO
					: TYPE_RIGHT_AUDIO;

		} else if (message.getType() == TaldelorMessageType.TaldelorMessageTypeUserData) {
			// User data messages are always shown as invites, whatever their content.
			messageType = getMessageSide(message) == SIDE_LEFT ? TYPE_LEFT_INVITE
					: TYPE_RIGHT_INVITE;
		}

		// Any message type other than text, image, audio or user data is left at -1.
		return messageType;
	}

	/**
	 * Example: with currentUserName "u1", a sender named "u1" gives SIDE_RIGHT (0), and "U1" or
	 * any other name gives SIDE_LEFT (1), because equals is exact and case-sensitive.
	 */
	private int getMessageSide(TaldelorMessage message) {
		return message.getSender().getName().equals(currentUserName) ? SIDE_RIGHT
				: SIDE_LEFT;
	}

	@Override
	public int getViewTypeCount() {
		// This must equal the number of TYPE_ constants (0 to 7) so that ListView keeps a recycle
		// pool for each type.
		return 8;
	}

	/**
	 * Holds the views of one inflated row. Each layout fills only its own fields, and the
	 * right-side layouts that have a retry button share the single retryButton field.
	 */
	class ChatMessageViewHolder {
		private TextView leftText;
		private TextView rightText;
		private TextView textView;
		private UserIconNetImageView leftAvatar;
		private UserIconNetImageView rightAvatar;
		private NetworkImageView rightImage;
		private NetworkImageView leftImage;
		private ImageView rightAudio;
		private ImageView leftAudio;
		private ImageView leftUnreadPoint;
		private TextView leftAudioTime;
		private TextView rightAudioTime;
		private TextView leftTimeTip;
		private TextView rightTimeTip;
		private TextView leftTitle;
		private TextView rightTitle;
		private View leftLayout;
		private View rightLayout;

		private ProgressBar rightLoadingBar;
		private ProgressBar leftLoadingBar;
		private ImageView retryButton;
	}

	/**
	 * A new listener is created on each bind to capture the current position, replacing the one
	 * left from the row's earlier use.
	 */
	private void bindAvatarClick(View avatar, int position, boolean isLongPress) {
		avatar.setOnClickListener(new AvatarClickListener2(this, isLongPress,
				position));
	}

	/**
	 * getView passes a layout view here. The listener makes no call while no ChatMessageListener
	 * is set.
	 */
	private void bindRetryClick(View retryButton, int position) {
		retryButton.setOnClickListener(new RetryClickListener(this, position));
	}


	/**
	 * Each callback gets the adapter position of the tapped row, which getItem(position) maps back
	 * to its message.
	 */
	public interface ChatMessageListener {
		void onRetryClick(int position);
		void onAvatarClick(int position);
		void onAvatarLongClick(int positon);
		void onItemClick(int position);
	}
}
