package cn.prisarex.inmi.widget;

import android.widget.ImageView;

import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.member.UserLoader;

import java.util.List;

/**
 * Puts a user's sex icon (chat_message_male / chat_message_female) into an ImageView of a row
 * (imageView). setUserInfo loads the user by uid through UserLoader; the icon is set by
 * SexIconUpdater, which drops an answer for a uid the view no longer shows (the image view's tag
 * holds the uid it waits for).
 */
public class UserSexImageHolder {

    final ImageView imageView;

    public UserSexImageHolder(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setUserInfo(User user) {
        imageView.setImageDrawable(null);
        final String uid = UserNickNameTextView.uidOf(user);
        imageView.setTag(uid);
        if (uid == null) {
            return;
        }
        // One loader per request: a loader keeps only its latest callback.
        new UserLoader().loadUser(uid, new UserLoader.LoadCallback() {
            @Override
            public void onResult(List<User> users) {
                if (users != null && users.size() > 0 && users.get(0) != null) {
                    // The loader may answer on a worker thread.
                    imageView.post(new SexIconUpdater(UserSexImageHolder.this, users.get(0)));
                }
            }
        });
    }
}
