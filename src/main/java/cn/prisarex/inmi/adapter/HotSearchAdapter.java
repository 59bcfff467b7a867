/*
 * Shows a ranked list of hot-search videos in which only the first row is expanded with a cover,
 * type and show time, and the first five positions carry rank badges. setVideos replaces the
 * backing list and refreshes, and clearVideos empties that same list in place. A list that was
 * never set counts as empty. getView reuses rows through the ViewHolder tag and sets every toggled
 * view on each bind, because recycled rows move between positions.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prisarex.inmi.AppContext;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.util.UrlUtils;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class HotSearchAdapter extends BaseAdapter {

	private ImageLoader imageLoader;

	/**
	 * The inflater is taken from the application-wide context when the adapter is created.
	 */
	private LayoutInflater inflater = (LayoutInflater) AppContext.getInstance()
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	private int[] rankIcons = { R.drawable.ic_hotsearch_rank_1,
			R.drawable.ic_hotsearch_rank_2, R.drawable.ic_hotsearch_rank_3,
			R.drawable.ic_hotsearch_rank_4, R.drawable.ic_hotsearch_rank_5 };

	public HotSearchAdapter(Context context, ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	private List<VideoBean> videos;

	public void setVideos(List<VideoBean> videos) {
		this.videos = videos;
		notifyDataSetChanged();
	}

	/**
	 * This clears the caller's list in place. If no list was set, it does nothing and sends no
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
			convertView = inflater.inflate(R.layout.search_hot_item, parent,
					false);

			viewHolder = new ViewHolder();
			viewHolder.cover = (NetworkImageView) convertView
					.findViewById(R.id.video_cover);
			viewHolder.rank = (ImageView) convertView
					.findViewById(R.id.ic_rank);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.video_name);
			viewHolder.type = (TextView) convertView
					.findViewById(R.id.video_type);
			viewHolder.showtime = (TextView) convertView
					.findViewById(R.id.video_showtime);
			viewHolder.typeLayout = convertView.findViewById(R.id.text_type);
			viewHolder.showtimeLayout = convertView
					.findViewById(R.id.text_showtime);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final VideoBean video = (VideoBean) getItem(position);
		if (video != null) {
			viewHolder.name.setText(video.name);

			// The featured row shows the cover and both text views along with their container
			// layouts. The other rows hide all five views so that a recycled featured row does not
			// carry them over.
			if (position == 0) {
				viewHolder.cover.setVisibility(View.VISIBLE);
				viewHolder.typeLayout.setVisibility(View.VISIBLE);
				viewHolder.showtimeLayout.setVisibility(View.VISIBLE);
				viewHolder.type.setVisibility(View.VISIBLE);
				viewHolder.showtime.setVisibility(View.VISIBLE);
				// The default image is shown while the cover loads.
				viewHolder.cover
						.setDefaultImageResId(R.drawable.ic_default_search);
				String url = UrlUtils.toFullImageUrl(video.cover);
				// Only a default image URL gets the suffix.
				viewHolder.cover.setImageUrl(UrlUtils.isDefaultImageUrl(url) ? url + "!146x204" : url, imageLoader);
				// A missing type or show time is replaced by a placeholder through the two helpers
				// below.
				viewHolder.type.setText(typeOrDefault(video.type));
				viewHolder.showtime
						.setText(showtimeOrUnknown(video.showtime));
			} else {
				viewHolder.cover.setVisibility(View.GONE);
				viewHolder.typeLayout.setVisibility(View.GONE);
				viewHolder.showtimeLayout.setVisibility(View.GONE);
				viewHolder.type.setVisibility(View.GONE);
				viewHolder.showtime.setVisibility(View.GONE);
			}

			// Position 0 to 4 shows its own badge. Any later position keeps the first badge but
			// set INVISIBLE, so the row keeps the badge's space.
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
	 * A show time of "0" counts as unknown, like null or empty, so "0" shows the placeholder while
	 * any other non-empty string is shown as it is.
	 */
	private String showtimeOrUnknown(String showtime) {
		return showtime == null || showtime.equals("") || showtime.equals("0") ? "未知"
				: showtime;
	}

	/**
	 * Only null or empty counts as missing here. Unlike the show time, a type of "0" is shown as
	 * it is.
	 */
	private String typeOrDefault(String type) {
		return type == null || type.equals("") ? "其他" : type;
	}

	static class ViewHolder {
		private NetworkImageView cover;
		private ImageView rank;
		private TextView name;
		private TextView type;
		private TextView showtime;
		private View typeLayout;
		private View showtimeLayout;
	}

}
