/*
 * Binds search results, cast from the generic T to UserAdapter.Temp, into rows with an avatar, a
 * nickname, an age tag on a sex-based background and an add button. Add-button clicks go through
 * UserAddClickListener to the VideoFavoriteAdapter.OnItemClickListener stored here.
 * updateRelationship writes a new relationship into one item and redraws. T is not enforced, so
 * every item must be a UserAdapter.Temp or the casts throw ClassCastException.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.util.UrlUtils;

import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class SearchUserAdapter<T> extends PagedAdapter<T> {

    private LayoutInflater inflater;
    /**
     * Package-private so that UserAddClickListener can read it when a click arrives.
     */
    VideoFavoriteAdapter.OnItemClickListener itemListener;
    private boolean selectMode = false;

    static class ViewHolder{
        private NetworkImageView avatarView;
        private TextView nameView;
        private TextView ageView;
        private ImageView addView;
    }

    public SearchUserAdapter(Context context, List<T> list) {
        super(list);

        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Stores the listener that add-button clicks are sent to through
     * onItemClick2.
     */
    public void setOnItemClickListener(VideoFavoriteAdapter.OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void updateRelationship(int position, String relationship) {
        // Position must lie within getItems(). Both relationshipu and currentShip receive the same
        // value before the redraw.
        UserAdapter.Temp temp = (UserAdapter.Temp) this.getItems().get(position);
        temp.relationshipu = relationship;

        temp.currentShip = relationship;
        this.notifyDataSetChanged();
    }

    public boolean getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        // No redraw happens here; rows reflect the new mode only when they are next bound.
        this.selectMode = selectMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        super.getView(position, convertView, parent);

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.search_user_item,
                    parent, false);
            holder = new ViewHolder();
            holder.avatarView = (NetworkImageView) convertView.findViewById(R.id.icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.ageView = (TextView) convertView.findViewById(R.id.age);
            holder.addView = (ImageView) convertView.findViewById(R.id.add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserAdapter.Temp item = (UserAdapter.Temp) getItem(position);
        if (item != null) {
            holder.avatarView.setDefaultImageResId(R.drawable.ic_default_head);
            holder.avatarView.setErrorImageResId(R.drawable.ic_default_head);
            String avatarUrl = UrlUtils.toFullImageUrl(item.avatar);
            holder.avatarView.setImageUrl(avatarUrl, VolleyManager.getInstance()
                    .getImageLoader());
            holder.nameView.setText( item.nickname );
            holder.ageView.setText(item.age);
            holder.ageView.setBackgroundResource(User.Sex.drawableBg(item.sex));

            // Called on every bind, before the isFoucse and isFriend checks below read the item.
            item.setRelationshipFromMe(false);

            // In select mode the button is GONE and no new listener is attached.
            if (selectMode) {
                holder.addView.setVisibility(View.GONE);
            } else {
                // The button is hidden for the signed-in user's own row and for users already
                // followed or befriended. INVISIBLE keeps its space, so rows stay aligned.
                // AccountSession.getCurrentUser() and item.uid must be non-null here.
                if (item.uid.equals( AccountSession.getCurrentUser().uid ) ||
                        item.isFoucse() || item.isFriend()) {
                    holder.addView.setVisibility(View.INVISIBLE);
                } else {
                    holder.addView.setVisibility(View.VISIBLE);
                }

                // A new listener is created on each bind, so a recycled row reports its current
                // position rather than an old one.
                holder.addView.setOnClickListener(new UserAddClickListener(this, position));
            }
        }

        return convertView;
    }

}
