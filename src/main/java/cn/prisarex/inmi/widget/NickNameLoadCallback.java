/*
 * Loader callback that puts a user's nickname on the text view. It acts only on the first result,
 * and only if the view is untagged or tagged with that user's uid. The text itself is set on the
 * UI thread by NickNameSetter.
 */
package cn.prisarex.inmi.widget;

import android.app.Activity;

import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.member.UserLoader;

import java.util.List;

class NickNameLoadCallback implements UserLoader.LoadCallback {
    final UserNickNameTextView view;

    NickNameLoadCallback(UserNickNameTextView view) {
        this.view = view;
    }

    @Override
    public void onResult(List<User> users) {
        // Only the first user of a non-empty list is used; an empty or null list does nothing.
        if (users != null && users.size() > 0) {
            if (null != users.get(0)) {
                // The view's tag must be a String uid. A different uid means the view now shows
                // another user, so the result is dropped.
                if (view.getTag() == null || ((String)view.getTag()).equals(users.get(0).uid)) {
                    // The view's context must be an Activity, because views must be changed on the
                    // UI thread.
                    final User user = users.get(0);
                    ((Activity)view.getContext()).runOnUiThread(new NickNameSetter(this, user));
                }
            }
        }
    }
}
