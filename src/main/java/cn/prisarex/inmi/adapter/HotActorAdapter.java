/*
 * Shows a ranked list of actors in which only the first row is expanded with avatar, English name
 * and professions, and rows at the first five positions get a rank badge. setActors swaps the
 * backing list and refreshes, while clearActors empties that same list in place, which the caller
 * holding it also sees. Until a list is set, getCount reports zero and getItem returns null.
 * getView reuses rows through the ViewHolder tag and resets every toggled view on each bind,
 * because a recycled row may come from another position.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prisarex.inmi.AppContext;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.ActorBean;
import cn.prisarex.inmi.util.UrlUtils;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class HotActorAdapter extends BaseAdapter {

    private ImageLoader imageLoader;

    /**
     * The inflater is taken from the application-wide context when the adapter is created.
     */
    private LayoutInflater inflater = (LayoutInflater) AppContext.getInstance()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    /**
     * Rank badges are indexed by position, so positions 0 to 4 show the first to fifth badge, and
     * the array length decides which positions get a visible badge.
     */
    private int[] rankIcons = { R.drawable.ic_hotsearch_rank_1,
            R.drawable.ic_hotsearch_rank_2, R.drawable.ic_hotsearch_rank_3,
            R.drawable.ic_hotsearch_rank_4, R.drawable.ic_hotsearch_rank_5 };

    public HotActorAdapter(Context context, ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    private List<ActorBean> actors;

    public void setActors(List<ActorBean> actors) {
        this.actors = actors;
        notifyDataSetChanged();
    }

    /**
     * This empties the caller's list itself rather than dropping the reference. With no list set,
     * nothing is cleared and no refresh is sent.
     */
    public void clearActors() {
        if (actors != null) {
            actors.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return actors == null ? 0 : actors.size();
    }

    @Override
    public Object getItem(int position) {
        return actors == null ? null : actors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_hot_actor_item,
                    parent, false);

            viewHolder = new ViewHolder();
            viewHolder.avatar = (NetworkImageView) convertView
                    .findViewById(R.id.actor_avatar);
            viewHolder.rank = (ImageView) convertView
                    .findViewById(R.id.ic_rank);
            viewHolder.name = (TextView) convertView
                    .findViewById(R.id.actor_name);
            viewHolder.englishName = (TextView) convertView
                    .findViewById(R.id.actor_ename);
            viewHolder.professions = (TextView) convertView
                    .findViewById(R.id.actor_professions);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ActorBean actor = (ActorBean) getItem(position);
        if (actor != null) {
            viewHolder.name.setText(actor.name);

            // Position 0 is the featured row. Both branches set all three views because a recycled
            // row can move between the featured and the plain position.
            if (position == 0) {
                viewHolder.avatar.setVisibility(View.VISIBLE);
                viewHolder.englishName.setVisibility(View.VISIBLE);
                viewHolder.professions.setVisibility(View.VISIBLE);

                viewHolder.avatar
                        .setDefaultImageResId(R.drawable.ic_default_actor);
                // The size suffix is appended to every avatar URL, whatever
                // UrlUtils.toFullImageUrl returns.
                String url = UrlUtils.toFullImageUrl(actor.avatar);
                viewHolder.avatar.setImageUrl(url + "!146x204", imageLoader);
                // A null or empty English name or professions value falls back to a fixed
                // placeholder through textOrDefault.
                viewHolder.englishName.setText(textOrDefault(actor.ename));
                viewHolder.professions.setText(textOrDefault(actor.professions));
            } else {
                viewHolder.avatar.setVisibility(View.GONE);
                viewHolder.englishName.setVisibility(View.GONE);
                viewHolder.professions.setVisibility(View.GONE);
            }

            // For example, position 2 shows rankIcons[2], the third badge. Position 7 is past the
            // array, so it gets rankIcons[0] set to INVISIBLE, which keeps the badge's space and
            // keeps the names aligned with the ranked rows.
            if (position < rankIcons.length) {
                viewHolder.rank.setImageResource(rankIcons[position]);
                viewHolder.rank.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rank.setImageResource(rankIcons[0]);
                viewHolder.rank.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Empty here means null or zero length, as TextUtils.isEmpty checks.
     */
    private String textOrDefault(String text) {
        return TextUtils.isEmpty(text) ? "暂无" : text;
    }

    static class ViewHolder {
        private NetworkImageView avatar;
        private ImageView rank;
        private TextView name;
        private TextView englishName;
        private TextView professions;
    }
}
