package cn.prisarex.inmi.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.member.UserLoader;

/**
 * A user's nickname. setUserInfo shows what the given user carries, then loads the user by uid
 * through UserLoader and shows the loaded nickname (NickNameLoadCallback, NickNameSetter). The
 * tag holds the uid this view now expects, so a late answer for a reused row is dropped.
 */
public class UserNickNameTextView extends TextView {

    public UserNickNameTextView(Context context) {
        super(context);
    }

    public UserNickNameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserNickNameTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUserInfo(User user) {
        String uid = uidOf(user);
        setTag(uid);
        if (user == null) {
            setText("");
            return;
        }
        setText(!TextUtils.isEmpty(user.nickname) ? user.nickname : (uid != null ? uid : ""));
        if (uid != null) {
            // One loader per request: a loader keeps only its latest callback.
            new UserLoader().loadUser(uid, new NickNameLoadCallback(this));
        }
    }

    /**
     * The uid, or for a chat target that has none the chat user name (which is the uid).
     */
    static String uidOf(User user) {
        if (user == null) {
            return null;
        }
        if (!TextUtils.isEmpty(user.uid)) {
            return user.uid;
        }
        return TextUtils.isEmpty(user.getName()) ? null : user.getName();
    }
}
