/*
 * Loader callback for the user icon view: it hands the first loaded user to the view's handler,
 * but only when the view is untagged or tagged with that user's uid.
 */
package cn.prisarex.inmi.widget;

import android.os.Message;

import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.member.UserLoader;

import java.util.List;

class VolleyUserIconCallback implements UserLoader.LoadCallback {
    final VolleryUserIconNetImageView owner;

    VolleyUserIconCallback(VolleryUserIconNetImageView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(List<User> users) {
        // Only the first user of a non-empty list is used; an empty or null result does nothing.
        if (users != null && users.size() > 0) {
            if (null != users.get(0)) {
                // The tag must be a String uid; a different uid means the view was reused, so the
                // result is dropped.
                if (owner.getTag() == null || ((String)owner.getTag()).equals(users.get(0).uid)) {
                    // obtainMessage() takes a pooled Message bound to this handler, and its what
                    // code stays 0.
                    Message message = owner.handler.obtainMessage();
                    message.obj = users.get(0);
                    // The handler receives the user in obj on its own looper's thread.
                    owner.handler.sendMessage(message);
                }
            }
        }
    }
}
