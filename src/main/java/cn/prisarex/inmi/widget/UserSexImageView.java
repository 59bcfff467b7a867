package cn.prisarex.inmi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.member.UserLoader;

import java.util.List;

/**
 * The sex icon of a user row (chat-room members). setUserInfo loads the user by uid through
 * UserLoader and shows the male icon for sex "1", the female one otherwise. The tag holds the uid
 * this view now expects, so a late answer for a reused row is dropped.
 */
public class UserSexImageView extends ImageView {

    public UserSexImageView(Context context) {
        super(context);
    }

    public UserSexImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserSexImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The icon for a sex value. */
    protected int iconFor(String sex) {
        return User.Sex.drawable(sex);
    }

    public void setUserInfo(User user) {
        setImageDrawable(null);
        final String uid = UserNickNameTextView.uidOf(user);
        setTag(uid);
        if (uid == null) {
            return;
        }
        // One loader per request: a loader keeps only its latest callback.
        new UserLoader().loadUser(uid, new UserLoader.LoadCallback() {
            @Override
            public void onResult(List<User> users) {
                if (users != null && users.size() > 0 && users.get(0) != null) {
                    final User loaded = users.get(0);
                    // The loader may answer on a worker thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (uid.equals(getTag()) && uid.equals(loaded.uid)) {
                                setImageResource(iconFor(loaded.sex));
                            }
                        }
                    });
                }
            }
        });
    }
}
