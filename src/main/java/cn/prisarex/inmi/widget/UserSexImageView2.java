package cn.prisarex.inmi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.member.UserLoader;

import java.util.List;

/**
 * A user's sex icon (ic_user_sex_male / ic_user_sex_female) in an ImageView of its own
 * (imageView). setUserInfo loads the user by uid through UserLoader; the icon is set by
 * SexIconLoggingUpdater, which logs the sex, keeps the icon for an unknown sex and drops an answer
 * for a uid the view no longer shows (the image view's tag holds the uid it waits for).
 */
public class UserSexImageView2 extends FrameLayout {

    final ImageView imageView;

    public UserSexImageView2(Context context) {
        this(context, null);
    }

    public UserSexImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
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
                    imageView.post(new SexIconLoggingUpdater(UserSexImageView2.this, users.get(0)));
                }
            }
        });
    }
}
