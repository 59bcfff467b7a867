/*
 * Runnable that sets a male or female icon on the owner's image view from the user's sex field and
 * logs that value. It does so only while the image's tag still holds this user's uid.
 */
package cn.prisarex.inmi.widget;

import android.text.TextUtils;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.User;

import org.common.android.util.LogUtils;

class SexIconLoggingUpdater implements Runnable {
    final UserSexImageView2 owner;

    SexIconLoggingUpdater(UserSexImageView2 owner, User user) {
        this.owner = owner;
        this.user = user;
    }

    private final User user;

    @Override
    public void run() {
        // The tag must be a String uid; a mismatch means the view was reused for another user, so
        // nothing changes.
        if (user != null && owner.imageView.getTag() != null && ((String) owner.imageView.getTag()).equals(user.uid)) {
            LogUtils.d("用户的性别：" + user.sex);
            if (!TextUtils.isEmpty(user.sex)) {
                // "1" selects the male icon; any other non-empty value selects the female icon.
                if ("1".equals(user.sex)) {
                    owner.imageView.setImageResource(R.drawable.ic_user_sex_male);
                } else
                    owner.imageView.setImageResource(R.drawable.ic_user_sex_female);
            }
        }
    }
}
