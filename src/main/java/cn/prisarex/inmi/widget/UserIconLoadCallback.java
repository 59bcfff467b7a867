package cn.prisarex.inmi.widget;

import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.member.UserLoader;

import java.util.List;

/**
 * Hands the first loaded user to the avatar view on the main thread (the loader may answer on a
 * worker thread). A null or empty result does nothing.
 */
class UserIconLoadCallback implements UserLoader.LoadCallback {
    final UserIconNetImageView view;

    UserIconLoadCallback(UserIconNetImageView view) {
        this.view = view;
    }

    @Override
    public void onResult(List<User> users) {
        if (users != null && users.size() > 0 && users.get(0) != null) {
            final User user = users.get(0);
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.showUser(user);
                }
            });
        }
    }
}
