/*
 * Shows a ranked list of videos in which only the first row is expanded with a cover and formatted
 * play, favorite and praise counts, and the first five positions get rank badges. setVideos
 * replaces the backing list and refreshes, and clearVideos empties that same list in place. A list
 * that was never set counts as empty. getView reuses rows through the ViewHolder tag and resets
 * every toggled view on each bind, because rows are recycled across positions.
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
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.util.UrlUtils;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class HotVideoStatsAdapter extends BaseAdapter {

	private ImageLoader imageLoader;

	/**
	 * The inflater is taken from the application-wide context when the adapter is created.
	 */
	private LayoutInflater inflater = (LayoutInflater) AppContext.getInstance()
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	private int[] rankIcons = { R.drawable.ic_hotsearch_rank_1,
			R.drawable.ic_hotsearch_rank_2, R.drawable.ic_hotsearch_rank_3,
			R.drawable.ic_hotsearch_rank_4, R.drawable.ic_hotsearch_rank_5 };

	public HotVideoStatsAdapter(Context context, ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	private List<VideoBean> videos;

	public void setVideos(List<VideoBean> videos) {
		this.videos = videos;
		notifyDataSetChanged();
	}

	/**
	 * This clears the caller's list in place. With no list set, it does nothing and sends no
	 * refresh.
	 */
	public void clearVideos() {
		if (videos != null) {
			videos.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return videos == null ? 0 : videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos == null ? null : videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_hot_midan_item,
					parent, false);

			viewHolder = new ViewHolder();
			viewHolder.cover = (NetworkImageView) convertView
					.findViewById(R.id.cover);
			viewHolder.rank = (ImageView) convertView
					.findViewById(R.id.ic_rank);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.text_name);
			viewHolder.plays = (TextView) convertView
					.findViewById(R.id.text_plays);
			viewHolder.favorite = (TextView) convertView
					.findViewById(R.id.text_favorite);
			viewHolder.praise = (TextView) convertView
					.findViewById(R.id.text_praise);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final VideoBean video = (VideoBean) getItem(position);
		if (video != null) {
			viewHolder.name.setText(video.name);

			// Only position 0 shows the cover and the three counts. Other rows hide them, which
			// also undoes a recycled featured row.
			if (position == 0) {
				viewHolder.cover.setVisibility(View.VISIBLE);
				viewHolder.plays.setVisibility(View.VISIBLE);
				viewHolder.favorite.setVisibility(View.VISIBLE);
				viewHolder.praise.setVisibility(View.VISIBLE);

				// The same drawable serves as the default and the error image, so a pending load
				// and a failed load look alike.
				viewHolder.cover
						.setDefaultImageResId(R.drawable.ic_default_actor);
				viewHolder.cover
						.setErrorImageResId(R.drawable.ic_default_actor);
				String url = UrlUtils.toFullImageUrl(video.cover);

				// Only URLs that UrlUtils reports as default images get the size suffix. Any other
				// cover URL is loaded unchanged.
				boolean isDefault = UrlUtils.isDefaultImageUrl(url);

				viewHolder.cover.setImageUrl(isDefault ? url + "!234x234"
						: url, imageLoader);

				// Raw counts pass through PageUtils.formatCount before they are displayed.
				viewHolder.plays.setText(PageUtils.formatCount(video.views));
				viewHolder.favorite.setText(PageUtils.formatCount(video.favorite));
				viewHolder.praise.setText(PageUtils.formatCount(video.praise));
			} else {
				viewHolder.cover.setVisibility(View.GONE);
				viewHolder.plays.setVisibility(View.GONE);
				viewHolder.favorite.setVisibility(View.GONE);
				viewHolder.praise.setVisibility(View.GONE);
			}

			// Position 0 to 4 shows its own badge. Later positions keep the first badge but set
			// INVISIBLE, so the layout space is kept.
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

	private String textOrDefault(String text) {
		return TextUtils.isEmpty(text) ? "暂无" : text;
	}

	static class ViewHolder {
		private NetworkImageView cover;
		private ImageView rank;
		private TextView name;
		private TextView plays;
		private TextView favorite;
		private TextView praise;
	}

}
