/*
 * Renders a chat conversation from TaldelorMessage items, picking a row layout from the message
 * type and from whether the logged-in user sent the message. getItemViewType maps each message to
 * a TYPE_ constant through getSenderType. getView inflates the matching layout once, caches its
 * child views in a MessageViewHolder, then binds the content of text rows. Text bodies are JSON,
 * parsed with Gson into a MessagePacket and rendered with emoji spans. Avatar, item and invite
 * taps go through small listener classes that call back into the MessageActionListener.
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
import cn.prisarex.inmi.util.EmojiSpanner;
import cn.prisarex.inmi.widget.UserIconNetImageView;
import cn.prisarex.inmi.widget.UserMsgSexImageView;
import cn.prisarex.inmi.widget.UserNickNameTextView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorMessage;
import com.taldelor.api.TaldelorMessageType;

public class MessageAdapter extends AbstractListAdapter<TaldelorMessage> {

	/**
	 * Left layouts are for messages from other users and right layouts for the logged-in user's
	 * own messages; each value is also the view type reported to the list view.
	 */
	public static final int TYPE_LEFT_TEXT = 0;
	public static final int TYPE_LEFT_IMAGE = 1;
	public static final int TYPE_LEFT_AUDIO = 2;
	public static final int TYPE_LEFT_TEXT_USER = 3;
	public static final int TYPE_RIGHT_TEXT = 4;
	public static final int TYPE_RIGHT_IMAGE = 5;
	public static final int TYPE_RIGHT_AUDIO = 6;
	public static final int TYPE_RIGHT_TEXT_USER = 7;
	public static final int TYPE_LEFT_SHARED = 1;
	public static final int TYPE_RIGHT_SHARED = 0;

	/**
	 * Package-private so the click listener classes can call it.
	 */
	MessageActionListener listener;

	private TaldelorAPI api = TaldelorAPI.getInstance();

	/**
	 * Read once when the adapter is built, so a user must be logged in by then, and getSenderType
	 * never sees a later change of user.
	 */
	private String currentUserName = api.getCurrentLoginUser().getName();

	public void setListener(MessageActionListener listener) {
		this.listener = listener;
	}

	public interface MessageActionListener {
		void onAvatarClick(int position);

		void onItemClick(int position);

		void onInviteClick(int position);
	}

	private LayoutInflater inflater;

	private Gson gson;

	public MessageAdapter(Context context) {
		super(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// One Gson instance is reused to parse every text message body.
		gson = new Gson();
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		MessageViewHolder holder = null;
		final int messageType = getItemViewType(position);
		// A recycled row always has the same view type, so the holder from its tag has the fields
		// this type needs.
		if (v == null) {
			holder = new MessageViewHolder();
			switch (messageType) {
			// Plain text messages and user-data messages share one text layout on each side.
			case TYPE_LEFT_TEXT:
			case TYPE_LEFT_TEXT_USER:
				v = inflater.inflate(R.layout.chat_room_list_item_left_text,
						null);
				holder.avatarView = (UserIconNetImageView) v
						.findViewById(R.id.left_chat_message_user_photo);
				holder.textView = (TextView) v
						.findViewById(R.id.left_chat_message_text);
				holder.loadingBar = (ProgressBar) v
						.findViewById(R.id.chat_message_loading);
				holder.nicknameView = (UserNickNameTextView) v
						.findViewById(R.id.username);
				holder.sexView = (UserMsgSexImageView) v
						.findViewById(R.id.usersex);
				break;
			case TYPE_LEFT_IMAGE:
				v = inflater.inflate(R.layout.chat_list_item_left_imge, null);
				holder.avatarView = (UserIconNetImageView) v
						.findViewById(R.id.left_chat_message_user_photo);
				holder.imageView = (NetworkImageView) v
						.findViewById(R.id.left_chat_message_image);
				holder.loadingBar = (ProgressBar) v
						.findViewById(R.id.chat_message_loading);
				break;
			case TYPE_LEFT_AUDIO:
				v = inflater.inflate(R.layout.chat_list_item_left_audio, null);
				holder.avatarView = (UserIconNetImageView) v
						.findViewById(R.id.left_chat_message_user_photo);
				holder.audioView = (ImageView) v
						.findViewById(R.id.left_message_audio);
				holder.audioTimeView = (TextView) v
						.findViewById(R.id.left_message_audio_time);
				holder.unreadPointView = (ImageView) v
						.findViewById(R.id.left_message_unread_point);
				holder.loadingBar = (ProgressBar) v
						.findViewById(R.id.chat_message_loading);
				break;
			case TYPE_RIGHT_TEXT:
			case TYPE_RIGHT_TEXT_USER:
				v = inflater.inflate(R.layout.chat_room_list_item_right_text,
						null);
				holder.rightAvatarView = (UserIconNetImageView) v
						.findViewById(R.id.right_chat_message_user_photo);
				holder.rightTextView = (TextView) v
						.findViewById(R.id.chat_list_item_right_text);
				holder.rightLoadingBar = (ProgressBar) v
						.findViewById(R.id.chat_message_loading);
				holder.retryButton = (ImageView) v
						.findViewById(R.id.chat_message_retry_button);
				break;
			case TYPE_RIGHT_IMAGE:
				v = inflater.inflate(R.layout.chat_list_item_right_imge, null);
				holder.rightAvatarView = (UserIconNetImageView) v
						.findViewById(R.id.right_chat_message_user_photo);
				holder.rightImageView = (NetworkImageView) v
						.findViewById(R.id.right_chat_message_image);
				holder.rightLoadingBar = (ProgressBar) v
						.findViewById(R.id.chat_message_loading);
				holder.retryButton = (ImageView) v
						.findViewById(R.id.chat_message_retry_button);
				break;
			case TYPE_RIGHT_AUDIO:
				v = inflater
						.inflate(R.layout.chat_list_item_right_audio, null);
				holder.rightAvatarView = (UserIconNetImageView) v
						.findViewById(R.id.right_chat_message_user_photo);
				holder.rightAudioView = (ImageView) v
						.findViewById(R.id.right_message_audio);
				holder.rightAudioTimeView = (TextView) v
						.findViewById(R.id.right_message_audio_time);
				holder.rightLoadingBar = (ProgressBar) v
						.findViewById(R.id.chat_message_loading);
				holder.retryButton = (ImageView) v
						.findViewById(R.id.chat_message_retry_button);
				break;
			case 8:
				v = inflater.inflate(R.layout.chat_list_item_right_invite,
						null);
				holder.rightAvatarView = (UserIconNetImageView) v
						.findViewById(R.id.left_chat_message_user_photo);
				holder.rightTextView = (TextView) v
						.findViewById(R.id.left_chat_message_text);
				holder.rightLoadingBar = (ProgressBar) v
						.findViewById(R.id.chat_message_loading);
				holder.rightImageView = (NetworkImageView) v
						.findViewById(R.id.left_chat_message_image);
				holder.inviteLayout = v
						.findViewById(R.id.left_chat_message_layout);
				break;
			}
			// Keeping the holder in the tag lets the else branch skip the lookups for recycled
			// rows.
			v.setTag(holder);
		} else {
			holder = (MessageViewHolder) v.getTag();
		}

		TaldelorMessage message = getItem(position);

		switch (messageType) {
		case TYPE_LEFT_TEXT:
		case TYPE_LEFT_TEXT_USER:
			MessagePacket packet = null;
			// An empty body leaves the text view unchanged, which on a recycled row means the
			// previous message's text.
			if (!TextUtils.isEmpty(message.getText())) {

				try {
					packet = gson.fromJson(message.getText(),
							MessagePacket.class);
				} catch (JsonSyntaxException e) {
					// A body that is not valid JSON is logged and leaves packet null, so no text
					// is set.
					e.printStackTrace();
				}

				if (packet != null && packet.message != null &&packet.message.content != null) {
					try {
						// Only non-empty text is rendered; empty text keeps whatever the recycled
						// row showed before.
						if (!TextUtils.isEmpty(packet.message.content.text)) {
							SpannableString ss = EmojiSpanner
									.buildEmojiText(context,
											packet.message.content.text);
							holder.textView.setText(ss);
						}
					} catch (Exception e) {
						// If building the emoji spans throws, the raw text is shown instead.
						holder.textView.setText(packet.message.content.text);
						e.printStackTrace();
					}
				}
			}
			// The avatar view receives a User that carries only the sender's name.
			User user = new User();
			user.setName(message.getSender().getName());
			holder.avatarView.setUserInfo(user);
			// Left text rows get an avatar click listener; the right-side text branch binds none.
			bindAvatarClick(holder.avatarView, position);

			User user2 = new User();
			user2.setName(message.getSender().getName());
			if (user2 != null) {
				holder.nicknameView.setUserInfo(user2);
				holder.sexView.setUserInfo(user2);
			}
			break;
		case TYPE_RIGHT_TEXT:
		case TYPE_RIGHT_TEXT_USER:
			MessagePacket packet2 = null;
			if (!TextUtils.isEmpty(message.getText())) {

				try {
					packet2 = gson.fromJson(message.getText(),
							MessagePacket.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}

				if (packet2 != null && packet2.message != null &&packet2.message.content != null) {
					try {
						// Here the text goes to the emoji builder without an empty check; any
						// exception it throws falls back to the raw text below.
						SpannableString ss = EmojiSpanner.buildEmojiText(
								context, packet2.message.content.text);
						holder.rightTextView.setText(ss);
					} catch (Exception e) {
						holder.rightTextView.setText(packet2.message.content.text);
						e.printStackTrace();
					}
				}
			}

			// The right avatar shows the current login user, read again from the API on every
			// bind.
			holder.rightAvatarView.setUserInfo(api.getCurrentLoginUser());

			// Only right text rows update the send-status views in this method.
			updateSendStatus(message, holder.retryButton, holder.rightLoadingBar);
			break;
		case 8:
			bindAvatarClick(holder.rightAvatarView, position);
			bindInviteClick(holder.inviteLayout, position);
			break;
		}

		return v;
	}

	private void bindItemClick(View v, final int position) {
		v.setOnClickListener(new ItemClickListener2(this, position));
	}

	private void bindAvatarClick(View v, final int position) {
		v.setOnClickListener(new AvatarClickListener3(this, position));
	}

	private void bindInviteClick(View v, final int position) {
	}

	/**
	 * Sets the retry button and progress bar from the message status. Only status 5 shows the
	 * retry button. Status 3 hides only the retry button, and every other status hides both.
	 */
	private void updateSendStatus(TaldelorMessage message, ImageView retryButton,
			ProgressBar rightLoadingBar) {
		switch (message.getStatus()) {
		// Status 3 does not touch the progress bar, so a recycled row keeps whatever visibility
		// the bar already had.
		case 3:
			retryButton.setVisibility(View.GONE);
			break;
		case 4:
			rightLoadingBar.setVisibility(View.GONE);
			retryButton.setVisibility(View.GONE);
			break;
		case 5:
			rightLoadingBar.setVisibility(View.GONE);
			retryButton.setVisibility(View.VISIBLE);
			break;
		default:
			rightLoadingBar.setVisibility(View.GONE);
			retryButton.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public int getItemViewType(int position) {
		TaldelorMessage message = getItem(position);
		// Each message type maps to its left constant when getSenderType returns 1 and to its
		// right constant when it returns 0, so an image from another user gives TYPE_LEFT_IMAGE,
		// which is 1.
		if (message.getType() == TaldelorMessageType.TaldelorMessageTypeText) {
			return getSenderType(message) == 1 ? TYPE_LEFT_TEXT
					: TYPE_RIGHT_TEXT;
		} else if (message.getType() == TaldelorMessageType.TaldelorMessageTypeImage) {
			return getSenderType(message) == 1 ? TYPE_LEFT_IMAGE
					: TYPE_RIGHT_IMAGE;
		} else if (message.getType() == TaldelorMessageType.TaldelorMessageTypeAudio) {
			return getSenderType(message) == 1 ? TYPE_LEFT_AUDIO
					: TYPE_RIGHT_AUDIO;
		} else if (message.getType() == TaldelorMessageType.TaldelorMessageTypeUserData) {
			return getSenderType(message) == 1 ? TYPE_LEFT_TEXT_USER
					: TYPE_RIGHT_TEXT_USER;
		} else {
			return -1;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Covers the values 0 to 7 that the four message types map to.
		return 8;
	}

	// 0 when the message was sent by the logged-in user, 1 otherwise
	private int getSenderType(TaldelorMessage message) {
		// The sender is identified by name equality alone, so getSender().getName() must not be
		// null.
		return message.getSender().getName().equals(currentUserName) ? 0 : 1;
	}

	/**
	 * Holds every child view that any chat layout might have; each layout fills only its own
	 * subset and leaves the rest null.
	 */
	class MessageViewHolder {
		private UserIconNetImageView avatarView;
		private UserIconNetImageView rightAvatarView;
		private TextView textView;
		private TextView rightTextView;
		private NetworkImageView imageView;
		private NetworkImageView rightImageView;
		private ImageView audioView;
		private TextView audioTimeView;
		private ImageView rightAudioView;
		private TextView rightAudioTimeView;
		private ImageView unreadPointView;
		private ProgressBar loadingBar;
		private ProgressBar rightLoadingBar;
		private ImageView retryButton;
		private View sharedView;
		private View inviteLayout;
		private UserNickNameTextView nicknameView;
		private UserMsgSexImageView sexView;
	}

}
