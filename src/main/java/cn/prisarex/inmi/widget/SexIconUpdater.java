/*
 * Runnable that sets a male or female chat icon on the holder's image view from the user's sex
 * field, but only while the image's tag still holds this user's uid.
 */
package cn.prisarex.inmi.widget;

import android.text.TextUtils;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.User;

class SexIconUpdater implements Runnable {
    final UserSexImageHolder owner;

    SexIconUpdater(UserSexImageHolder owner, User user) {
        this.owner = owner;
        this.user = user;
    }

    private final User user;

    @Override
    public void run() {
        // The tag must be a String uid; a tag for another user means the holder was reused, so the
        // update is dropped.
        if (user != null && owner.imageView.getTag() != null && ((String) owner.imageView.getTag()).equals(user.uid)) {
            if (!TextUtils.isEmpty(user.sex)) {
                // "1" gives the male icon, and any other non-empty value gives the female icon.
                if ("1".equals(user.sex)) {
                    owner.imageView.setImageResource(R.drawable.chat_message_male);
                } else
                    owner.imageView.setImageResource(R.drawable.chat_message_female);
            } else {
                //未知
                owner.imageView.setImageResource(R.drawable.chat_message_female);
            }
        }
    }
}
