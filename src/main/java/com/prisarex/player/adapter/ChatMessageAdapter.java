/*
 * Renders chat messages in a list and reuses row views through a holder kept in each view's tag.
 * Each message's text is parsed as a JSON MessagePacket, and its content text is shown with emoji
 * spans, or as plain text if building the spans throws. A row whose sender name equals the current
 * user's uid gets the chat text color, and other rows get white. Each avatar receives a User that
 * carries only the sender name.
 */
package com.prisarex.player.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.bean.MessagePacket;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.util.EmojiSpanner;
import cn.prisarex.inmi.widget.UserIconNetImageView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.taldelor.api.TaldelorMessage;

/**
 * 聊天消息列表的Adapter
 * 
 */
public class ChatMessageAdapter extends ItemListAdapter<TaldelorMessage> {
	/**
	 * One Gson instance is reused to parse every row.
	 */
	private Gson gson = new Gson();

	public ChatMessageAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessageHolder proHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.player_chat_list_item_text, null);
			proHolder = new ChatMessageHolder();
			proHolder.textView = (TextView) convertView
					.findViewById(R.id.chat_message_text);
			proHolder.userPhoto = (UserIconNetImageView) convertView
					.findViewById(R.id.chat_message_user_photo);
			convertView.setTag(proHolder);
		} else {
			proHolder = (ChatMessageHolder) convertView.getTag();
		}

		TaldelorMessage message = items.get(position);
		MessagePacket messagePacket = null;
		if (message != null) {
			// The text is cleared first because a recycled view may still show an earlier message.
			proHolder.textView.setText("");
			if(!TextUtils.isEmpty(message.getText())){
				try {
					// Message text is a JSON MessagePacket. Malformed JSON is logged, and the
					// row text is left empty.
					messagePacket = gson.fromJson(message.getText(), MessagePacket.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				if(messagePacket != null && messagePacket.message != null && messagePacket.message.content != null){
					try {
						SpannableString spanStr = EmojiSpanner.buildEmojiText(context, messagePacket.message.content.text);
						proHolder.textView.setText(spanStr);
					} catch (Exception e) {
						proHolder.textView.setText(messagePacket.message.content.text);
						e.printStackTrace();
					}
					if(AccountSession.getCurrentUser() != null && message.getSender() != null && !TextUtils.isEmpty(message.getSender().getName()) && message.getSender().getName().equals(AccountSession.getCurrentUser().uid)){
						proHolder.textView.setTextColor(context.getResources().getColor(R.color.chat_text_color));
					}else{
						proHolder.textView.setTextColor(Color.WHITE);
					}
				}
			}
			// The avatar is set even when the packet could not be parsed. When there is no sender,
			// the User is left without a name.
			User user = new User();
			if (message.getSender() != null) user.setName(message.getSender().getName());
			proHolder.userPhoto.setUserInfo(user);
		}
		return convertView;
	}

	static class ChatMessageHolder {
		UserIconNetImageView userPhoto;
		TextView textView;
	}
}
