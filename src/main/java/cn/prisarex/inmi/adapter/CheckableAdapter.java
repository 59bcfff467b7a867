package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.util.UrlUtils;

import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

/**
 * Friends to invite to a discussion group, or to share a video with (ChatInviteFriendsActivity).
 * Each row has an action button ("邀请" / "分享" by the type given to the constructor: 0 invite,
 * 1 share). The first click on it tells listener and marks the friend as checked (User.isChecked,
 * CheckableClickListener); a checked friend's button reads "已邀请" / "已分享" and no longer reacts.
 * Paging comes from PagedAdapter.
 */
public class CheckableAdapter extends PagedAdapter<User> {

    /** Told which row's button was clicked, before the friend is marked as checked. */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /** The type that makes the buttons share; any other invites (ChatInviteFriendsActivity). */
    private static final int TYPE_SHARE = 1;

    private final LayoutInflater inflater;
    private final Context context;
    private final int type;
    ItemClickListener listener;

    public CheckableAdapter(Context context, List<User> users, int type) {
        super(users);
        this.context = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows these users instead (the list is kept by reference). */
    public void replaceData(List<User> users) {
        replaceItems(users);
    }

    /** Same as replaceData: shows these users instead. */
    public void refresh(List<User> users) {
        replaceItems(users);
    }

    /** Adds a page of users after those shown. */
    public void setData(List<User> users) {
        appendItems(users);
    }

    /** Sets the button's word for a checked or unchecked friend; a checked one is disabled. */
    void updateRelationship(boolean checked, TextView view) {
        int textId;
        if (type == TYPE_SHARE) {
            textId = checked ? R.string.invite_friends_shared : R.string.invite_friends_share;
        } else {
            textId = checked ? R.string.invite_friends_invited : R.string.invite_friends_invite;
        }
        view.setText(context.getString(textId));
        view.setEnabled(!checked);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Lets PagedAdapter ask for the next page near the end.
        super.getView(position, convertView, parent);

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chat_invite_friends_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        User user = getItem(position);
        holder.nameView.setText(TextUtils.isEmpty(user.nickname) ? user.uid : user.nickname);
        holder.sexView.setImageResource(User.Sex.drawable(user.sex));
        holder.avatarView.setImageUrl(UrlUtils.toFullImageUrl(user.avatar),
                VolleyManager.getInstance().getImageLoader());
        updateRelationship(user.isChecked, holder.actionView);
        holder.actionView.setOnClickListener(new CheckableClickListener(this, user, position));
        return convertView;
    }

    private static class ViewHolder {
        final NetworkImageView avatarView;
        final TextView nameView;
        final ImageView sexView;
        final TextView actionView;

        ViewHolder(View view) {
            avatarView = (NetworkImageView) view.findViewById(R.id.invite_friend_avatar);
            avatarView.setDefaultImageResId(R.drawable.ic_default_head);
            avatarView.setErrorImageResId(R.drawable.ic_default_head);
            nameView = (TextView) view.findViewById(R.id.invite_friend_name);
            sexView = (ImageView) view.findViewById(R.id.invite_friend_sex);
            actionView = (TextView) view.findViewById(R.id.invite_friend_action);
        }
    }
}
