/*
 * Builds a list of chat text messages from the "messages" array inside the "data" object of a
 * status response. Each entry's id becomes the sender name, its message becomes the text and its
 * time becomes the date.
 */
package cn.prisarex.inmi.e.parsers;

import android.text.TextUtils;

import cn.prisarex.inmi.bean.StatusBean;

import com.taldelor.api.TaldelorChatTarget;
import com.taldelor.api.TaldelorMessage;
import com.taldelor.api.TaldelorMessageType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息解析类.
 * 
 */
public class MessageParser extends JsonParser {

	@Override
	public Object parse(String content) throws Throwable {
		return parseMessages(content);
	}

	/**
	 * Returns null for empty content. A non-200 status, a missing data object, or a missing or
	 * empty messages array leaves the bean with its status and null data.
	 */
	public StatusBean<List<TaldelorMessage>> parseMessages(String content) throws Throwable {
		StatusBean<List<TaldelorMessage>> statusBean = null;
		if (!TextUtils.isEmpty(content)) {
			JSONObject json = new JSONObject(content);
			int status = getInt(json, "status", -1);

			statusBean = new StatusBean<List<TaldelorMessage>>();
			statusBean.setStatus(status);
			if (200 == status) {

				JSONObject dataObject = getJSONObject(json, "data");
				if (dataObject != null) {
					JSONArray messagesArray = getJSONArray(dataObject, "messages");
					if (messagesArray != null && messagesArray.length() > 0) {
						List<TaldelorMessage> messageList = new ArrayList<TaldelorMessage>();
						for (int i = 0; i < messagesArray.length(); i++) {
							JSONObject messageObject = messagesArray.getJSONObject(i);
							if (messageObject != null) {
								TaldelorMessage message = new TaldelorMessage();
								String sender = getString(messageObject, "id");
								TaldelorChatTarget user = new TaldelorChatTarget();
								user.setName(sender);
								message.setSender(user);
								String content2 = getString(messageObject, "message");
								message.setText(content2);
								// Time is read as a long with default 0, so a message without one
								// gets date 0.
								long time = getLong(messageObject, "time", 0);
								message.setDate(time);
								// Every message is typed as text, whatever its content.
								message.setType(TaldelorMessageType.TaldelorMessageTypeText);
								messageList.add(message);
							}
						}
						statusBean.setData(messageList);
					}
				}
			}
		}
		return statusBean;
	}

}
