/*
 * Circular avatar view for a user: setUserInfo shows a default head, tags the view with the user's
 * id and asks UserLoader to load that user through VolleyUserIconCallback. UserIconHandler takes a
 * User from a message and displays its avatar only while the view's tag still equals that user's
 * uid.
 */
package cn.prisarex.inmi.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.member.UserLoader;

import com.github.siyamed.shapeimageview.ShaderNetworkImageView;
import com.github.siyamed.shapeimageview.shader.CircleShader;
import com.github.siyamed.shapeimageview.shader.ShaderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class VolleryUserIconNetImageView extends ShaderNetworkImageView {

    private User user;
    private UserLoader userLoader;
    Handler handler;

    public VolleryUserIconNetImageView(Context context) {
        super(context);
        init();
    }

    public VolleryUserIconNetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VolleryUserIconNetImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        userLoader = new UserLoader();
        setImageResource(R.drawable.ic_default_head_large);
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends
        // to it.
        handler = new UserIconHandler(Looper.getMainLooper());
    }


    public void setUserInfo(User user) {
        // The default head replaces any earlier picture before the load starts.
        setImageResource(R.drawable.ic_default_head);
        this.user = user;
        if (user != null) {
            String uid = UserNickNameTextView.uidOf(user);
            // The tag records which user this view now waits for; a null user clears it, so any
            // late result is dropped.
            setTag(uid);
            userLoader.loadUser(uid, loadListener);
        } else {
            setTag(null);
        }
    }

    private class UserIconHandler extends Handler {

        public UserIconHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            User user = (User) msg.obj;
            // A result whose uid differs from the tag belongs to an earlier setUserInfo call and
            // is ignored.
            if (user != null && getTag() != null && ((String) getTag()).equals(user.uid)) {
                // An empty avatar URL leaves the default head showing.
                if (!TextUtils.isEmpty(user.avatar)) {
                    // Empty or failed URIs fall back to the large default head, and images are
                    // cached on disk but not in memory.
                    final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.ic_default_head_large)
                            .showImageOnFail(R.drawable.ic_default_head_large)
                            .cacheInMemory(false)
                            .cacheOnDisk(true)
                            .build();
                    ImageLoader.getInstance().displayImage(user.avatar, VolleryUserIconNetImageView.this, defaultOptions);
                }
            }
        }
    }

    private UserLoader.LoadCallback loadListener = new VolleyUserIconCallback(this);

    @Override
    public ShaderHelper createImageViewHelper() {
        return new CircleShader();
    }

}
