/*
 * Builds rows of a friends-activity feed: each item, cast to UserDynamicBean, yields the user's
 * icon and name, a verb-plus-type sentence with an optional icon, the time, and the video's cover
 * and title. Action and type codes are numeric strings turned into text by getActionText and into
 * an icon by getActionDrawable. Tapping a user icon hands the row's bean to the
 * DynamicItemListener set through setOnItemClickListener, via a DynamicClickListener made fresh on
 * each bind.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prisarex.inmi.AppContext;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.bean.UserDynamicBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.util.UrlUtils;
import cn.prisarex.inmi.widget.RoundedNetworkImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class DynamicAdapter<T> extends PagedAdapter<T> {
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    /**
     * Sets the listener fired when a row's user icon is tapped.
     */
    public void setOnItemClickListener(DynamicItemListener listener) {
        this.itemListener = listener;
    }

    private Context context;
    /**
     * Package-private so DynamicClickListener can read it; while null, icon taps do nothing.
     */
    DynamicItemListener itemListener;

    public DynamicAdapter(Context context, List<T> list, ImageLoader imageLoader) {
        super(list);
        this.context = context;
        this.imageLoader = imageLoader;
        inflater = (LayoutInflater) AppContext.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Called for its side effects; the view it returns is ignored.
        super.getView(position, convertView, parent);

        DynamicViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.friends_dynamic_item, parent, false);
            holder = new DynamicViewHolder();
            holder.icon = (RoundedNetworkImageView) convertView.findViewById(R.id.image_user_icon);
            holder.userName = (TextView) convertView.findViewById(R.id.text_user_name);
            holder.actionText = (TextView) convertView.findViewById(R.id.text_action_text);
            holder.actionTime = (TextView) convertView.findViewById(R.id.text_action_time);
            holder.cover = (NetworkImageView) convertView.findViewById(R.id.image_content_cover);
            holder.contentName = (TextView) convertView.findViewById(R.id.text_content_name);
            convertView.setTag(holder);
        } else {
            holder = (DynamicViewHolder) convertView.getTag();
        }

        // The list's elements must be UserDynamicBean whatever T is, or this cast throws.
        final UserDynamicBean item = (UserDynamicBean) getItem(position);
        if (null != item) {
            // 用户基本信息
            final User user = item.getUser();
            // A null user clears the recycled icon and name from the previous row.
            if (null != user) {
                holder.icon.setDefaultImageResId(R.drawable.ic_default_head_large);
                String url = UrlUtils.toFullImageUrl(user.avatar);
                holder.icon.setImageUrl(url, imageLoader);
                // An empty nickname falls back to the uid as the displayed name.
                if (TextUtils.isEmpty(user.nickname)) {
                    holder.userName.setText(user.uid);
                } else {
                    holder.userName.setText(user.nickname);
                }
            } else {
                holder.icon.setDefaultImageResId(R.drawable.ic_default_head_large);
                holder.icon.setImageUrl(null, imageLoader);
                holder.userName.setText(null);
            }

            // 操作信息
            String actionText = getActionText(item.getAction(), item.getVtype());
            holder.actionText.setText(actionText);
            // A null drawable removes any icon left on a recycled row.
            holder.actionText.setCompoundDrawables(getActionDrawable(item.getAction()), null, null, null);
            holder.actionTime.setText(item.getDatetime());

            // 内容信息
            VideoBean video = item.getVideo();
            // A null video clears the recycled cover and title from the previous row.
            if (video != null) {
                holder.cover.setDefaultImageResId(R.drawable.ic_default_video_v);
                String url = UrlUtils.toFullImageUrl(video.cover);
                // Only a default image URL gets the "!120x120" suffix; others load unchanged.
                holder.cover.setImageUrl(UrlUtils.isDefaultImageUrl(url) ? new StringBuilder(String.valueOf(url)).append("!120x120").toString() : url, imageLoader);
                // A named video shows in book-title marks, so a name X becomes 《X》; an empty name
                // shows the fixed placeholder text instead.
                holder.contentName.setText(TextUtils.isEmpty(video.name) ? "未知" : (String.format("《%s》", video.name)));
            } else {
                holder.cover.setDefaultImageResId(R.drawable.ic_default_video_v);
                holder.cover.setImageUrl(null, imageLoader);
                holder.contentName.setText(null);
            }

            // 点击用户触发select事件
            holder.icon.setOnClickListener(new DynamicClickListener(this, item));
        }

        return convertView;
    }

    /**
     * Maps action code 2 to the favourite icon and 5 to the praise icon; any other code gives
     * null. The code must parse as an integer or parseInt throws NumberFormatException.
     */
    private Drawable getActionDrawable(String action) {
        Drawable image = null;
        switch (Integer.parseInt(action)) {
            case 2:
                image = context.getResources().getDrawable(R.drawable.ic_dynamic_fav);
                break;

            case 5:
                image = context.getResources().getDrawable(R.drawable.ic_dynamic_praise);
                break;

            default:
                break;
        }
        if (image != null) {
            // setCompoundDrawables draws only within the drawable's bounds, so they are set to its
            // intrinsic size first.
            image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        }

        return image;
    }

    /**
     * Joins a verb for the action code (1, 2, 3 or 5) with a noun phrase for the content type (1,
     * 3 or 5); both codes must parse as integers. For example, action "2" with vtype "3" gives
     * "收藏了" plus "一个片单", that is "收藏了一个片单".
     */
    private String getActionText(String action, String vtype) {
        String actionText = null;
        switch (Integer.parseInt(action)) {
            case 1:
                actionText = "观看了";
                break;

            case 2:
                actionText = "收藏了";
                break;

            case 3:
                actionText = "创建了";
                break;

            case 5:
                actionText = "赞了";
                break;

            default:
                break;
        }

        String typeText = null;
        switch (Integer.parseInt(vtype)) {
            case 1:
                typeText = "一部影片";
                break;

            case 3:
                typeText = "一个片单";
                break;

            case 5:
                typeText = "一个采集";
                break;

            default:
                break;
        }
        return new StringBuilder(String.valueOf(actionText)).append(typeText).toString();
    }

    /**
     * Caches the child views of one inflated row; it lives in that row's tag.
     */
    static class DynamicViewHolder {
        private RoundedNetworkImageView icon;
        private TextView userName;
        private TextView actionText;
        private TextView actionTime;
        private NetworkImageView cover;
        private TextView contentName;
    }

    /**
     * Receives the whole bean of the row whose user icon was tapped.
     */
    public interface DynamicItemListener {
        void onItemClick(UserDynamicBean bean);
    }
}
