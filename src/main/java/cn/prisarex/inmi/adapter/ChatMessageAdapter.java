package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.MessagePacket;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.util.DateUtils;
import cn.prisarex.inmi.util.EmojiSpanner;
import cn.prisarex.inmi.widget.UserIconNetImageView;
import cn.prisarex.inmi.widget.UserNickNameTextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorChatTarget;
import com.taldelor.api.TaldelorMessage;
import com.taldelor.api.TaldelorMessageType;

/**
 * 消息list的Adapter
 * 
 */
public class ChatMessageAdapter extends AbstractListAdapter<TaldelorChatTarget> {
	/**
	 * Each chat target is rendered as one conversation row. Every target is cast to User, so a
	 * target of another type fails with ClassCastException.
	 */
	private Context context2;
	private LayoutInflater inflater;
	private Gson gson;
	OnAvatarClickListener avatarClickListener;
	
	public ChatMessageAdapter(Context context) {
		super(context);
		this.context2 = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		gson = new Gson();
	}

	public static interface OnAvatarClickListener {
		public void onAvatarClick(int position);
	}

	public void setOnAvatarClickListener(OnAvatarClickListener avatarClickListener) {
		this.avatarClickListener = avatarClickListener;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.chat_message_list_item, parent, false);
			holder.nickName = (UserNickNameTextView) convertView.findViewById(R.id.message_user_name);
			holder.avatar = (UserIconNetImageView) convertView.findViewById(R.id.message_user_photo);
			holder.time = (TextView) convertView.findViewById(R.id.message_time);
			holder.content = (TextView) convertView.findViewById(R.id.message_content);
			holder.count = (TextView) convertView.findViewById(R.id.message_count);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TaldelorChatTarget ct = getItem(position);
		
		if (ct != null) {
			TaldelorMessage message = null;
			try {
				// If the last message can't be fetched it stays null. The content text is then
				// left as the recycled row had it, and the time shows "未知".
				message = TaldelorAPI.getInstance().getLastMessage(ct);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
			holder.nickName.setUserInfo((User)ct);
			holder.avatar.setUserInfo((User)ct);
			// A new listener is created on each bind so the click reports this row's current
			// position.
			holder.avatar.setOnClickListener(new AvatarClickListener(this, position));
			
			int unreadMsgCount = TaldelorAPI.getInstance().getUnreadMsgcounts(ct);
			if (unreadMsgCount > 0) {
				holder.count.setVisibility(View.VISIBLE);
				// Counts above 99 show no number and use the "more" background instead.
				if (unreadMsgCount > 99) {
					holder.count.setText("");
					holder.count.setBackgroundResource(R.drawable.chat_message_count_more_bg);
				} else {
					holder.count.setText(String.valueOf(unreadMsgCount));
				}
				holder.content.setTextColor(context2.getResources().getColor(R.color.default_text_orange_dark));
			} else {
				holder.content.setTextColor(context2.getResources().getColor(R.color.text_gray_left));
				holder.count.setVisibility(View.GONE);
			}

			
			// The text of a text message is a JSON MessagePacket. If it fails to parse, the
			// content is left untouched.
			if (message != null && message.getType() == TaldelorMessageType.TaldelorMessageTypeText) {
				if (!TextUtils.isEmpty(message.getText())) {
					MessagePacket messagePacket = null;
					try {
						messagePacket = gson.fromJson(message.getText(), MessagePacket.class);
					} catch (JsonSyntaxException e1) {
						e1.printStackTrace();
					}
					
					if (messagePacket != null && messagePacket.message != null) {

						// packet types 4 and 5 are shown as shares, all others as text
						if (5 != messagePacket.message.type && 4 != messagePacket.message.type) {
							if (messagePacket.message.content != null) {
								try {
									SpannableString spannableString = EmojiSpanner.buildEmojiText(context2, messagePacket.message.content.text);
									holder.content.setText(spannableString);
								} catch (Exception e) {
									holder.content.setText(messagePacket.message.content.text);
									e.printStackTrace();
								}
							}
						} else {
							holder.content.setText("[分享]");
						}
					}
				}
				
			} else if (message != null && message.getType() == TaldelorMessageType.TaldelorMessageTypeImage) {
				holder.content.setText("[图片]");
				
			} else if (message != null && message.getType() == TaldelorMessageType.TaldelorMessageTypeAudio) {
				holder.content.setText("[语音]");
				
			} else if (message != null && message.getType() == TaldelorMessageType.TaldelorMessageTypeUserData) {
				holder.content.setText("[分享]");
				
			} else if (message != null && message.getType() == TaldelorMessageType.TaldelorMessageTypeInviteGroup) {
				holder.content.setText("[邀请]");

			} 
			
			if (message != null && message.getDate() > 0) {
				long date = message.getDate();
				// The message date is in seconds and the formatter takes milliseconds. 1400000000
				// becomes 1400000000000.
				holder.time.setText(DateUtils.formatRelativeDate(date * 1000));
			} else {
				holder.time.setText("未知");
			}
		}
		return convertView;
	}

	
	class ViewHolder {
		private UserNickNameTextView nickName;
		private UserIconNetImageView avatar;
		private TextView time;
		private TextView content;
		private TextView count;
	}
}
