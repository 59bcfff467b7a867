/*
 * Applies the first user of a lookup result to ChatUserMessageActivity. The title is set to that
 * user's nickname on the UI thread. If there is a chat partner, its uid is reset from its name and
 * it takes nickname, sex and avatar from the result. A null or empty list, or a null first entry,
 * changes nothing.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.member.UserLoader;

import java.util.List;

class UserLookupCallback implements UserLoader.LoadCallback {
	final ChatUserMessageActivity activity;

	UserLookupCallback(ChatUserMessageActivity chatUserMessageActivity) {
		this.activity = chatUserMessageActivity;
	}

	@Override
	public void onResult(List<User> users) {
		if (users != null && users.size() > 0 && users.get(0) != null) {
			final User user = users.get(0);
			if (user != null) {
				// The loader may answer on a worker thread; the title is a view.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.setTitleText(user.nickname);
					}
				});
				if (activity.chatUser != null) {
					activity.chatUser.uid = activity.chatUser.getName();
					activity.chatUser.nickname = user.nickname;
					activity.chatUser.sex = user.sex;
					activity.chatUser.avatar = user.avatar;
				}
			}
		}
	}
}
