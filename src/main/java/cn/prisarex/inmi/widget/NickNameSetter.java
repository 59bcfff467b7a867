/*
 * Runnable that sets the user's nickname on the view, or the user's name when the nickname is
 * empty.
 */
package cn.prisarex.inmi.widget;

import android.text.TextUtils;

import cn.prisarex.inmi.bean.User;

class NickNameSetter implements Runnable {
    final NickNameLoadCallback owner;

    NickNameSetter(NickNameLoadCallback owner, User user) {
        this.owner = owner;
        this.user = user;
    }

    private final User user;

    @Override
    public void run() {
        // The tag is checked again because it may change between posting and running. Unlike the
        // callback, an untagged view is skipped here.
        if (user != null && owner.view.getTag() != null && ((String) owner.view.getTag()).equals(user.uid)) {
            if (!TextUtils.isEmpty(user.nickname)) {
                owner.view.setText(user.nickname);
            } else {
                // Falls back to getName() when the nickname is null or empty.
                owner.view.setText(user.getName());
            }
        }
    }
}
