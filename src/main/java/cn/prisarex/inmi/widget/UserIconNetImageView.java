package cn.prisarex.inmi.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.member.UserLoader;
import cn.prisarex.inmi.util.UrlUtils;

import com.android.volley.toolbox.ImageLoader;

/**
 * A user's round avatar. setUserInfo shows the default head, loads the user by uid through
 * UserLoader (UserIconLoadCallback), then shows that user's avatar image through Volley. The tag
 * holds the uid this view now expects, so a late answer for a reused row is dropped.
 */
public class UserIconNetImageView extends RoundedNetworkImageView {

    public UserIconNetImageView(Context context) {
        super(context);
        init();
    }

    public UserIconNetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserIconNetImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setDefaultImageResId(R.drawable.ic_default_head);
        setErrorImageResId(R.drawable.ic_default_head);
        setImageResource(R.drawable.ic_default_head);
    }

    public void setUserInfo(User user) {
        // The default head first, so a reused view does not show the previous user's avatar.
        setImageUrl(null, imageLoader());
        String uid = UserNickNameTextView.uidOf(user);
        setTag(uid);
        if (uid != null) {
            // One loader per request: a loader keeps only its latest callback.
            new UserLoader().loadUser(uid, new UserIconLoadCallback(this));
        }
    }

    /**
     * Called on the main thread with the loaded user; ignored unless it is the one expected. A user
     * without an avatar keeps the default head.
     */
    void showUser(User user) {
        if (user != null && getTag() != null && getTag().equals(user.uid)
                && !TextUtils.isEmpty(user.avatar)) {
            setImageUrl(UrlUtils.toFullImageUrl(user.avatar), imageLoader());
        }
    }

    private ImageLoader imageLoader() {
        if (VolleyManager.getInstance() == null) {
            VolleyManager.init(getContext().getApplicationContext());
        }
        return VolleyManager.getInstance().getImageLoader();
    }
}
