/*
 * Shows paged video rows with a cover, a name, formatted play, favorite and praise counts, and an
 * arrow whose visibility follows a flag. The list is passed to PagedAdapter, and replaceItem and
 * removeItemAt edit the list returned by getItems before they refresh. On every bind the image
 * loader is taken from the VolleyManager singleton.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prisarex.inmi.AppContext;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.util.UrlUtils;

import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class VideoStatsAdapter<T> extends PagedAdapter<T> {

	/**
	 * The flag is read only at bind time, and setShowArrow sends no refresh, so rows already on
	 * screen keep their arrow until they are next bound.
	 */
	private boolean showArrow = false;

	private LayoutInflater inflater;

	public VideoStatsAdapter(Context context, List<T> list) {
		this(context, list, false);
	}

	public VideoStatsAdapter(Context context, List<T> list, boolean showArrow) {
		super(list);
		this.showArrow = showArrow;
		this.inflater = (LayoutInflater) AppContext.getInstance().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setShowArrow(boolean showArrow) {
		this.showArrow = showArrow;
	}

	/**
	 * An out-of-range position makes List.set throw. The refresh is sent even when getItems
	 * returns null.
	 */
	public void replaceItem(int position, T item) {
		if (getItems() != null) {
			getItems().set(position, item);
		}

		notifyDataSetChanged();
	}

	/**
	 * Because the argument is an int, List.remove uses the index overload. For example, removing
	 * position 1 from [a, b, c] leaves [a, c], and every later row shifts up by one.
	 */
	@Override
	public void removeItemAt(int position) {
		if (getItems() != null) {
			getItems().remove(position);
		}

		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass result is discarded, and the row built below is the one returned.
		super.getView(position, convertView, parent);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_midan_item, parent,
					false);

			viewHolder = new ViewHolder();
			viewHolder.cover = (NetworkImageView) convertView
					.findViewById(R.id.image_cover);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.text_name);
			viewHolder.plays = (TextView) convertView
					.findViewById(R.id.text_plays);
			viewHolder.favorite = (TextView) convertView
					.findViewById(R.id.text_favorite);
			viewHolder.praise = (TextView) convertView
					.findViewById(R.id.text_praise);
			viewHolder.arrow = (ImageView) convertView
					.findViewById(R.id.arrow);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final VideoBean video = (VideoBean) getItem(position);
		if (video != null) {
			viewHolder.cover
					.setDefaultImageResId(R.drawable.ic_default_videolist);
			viewHolder.cover
					.setErrorImageResId(R.drawable.ic_default_videolist);
			String url = UrlUtils.toFullImageUrl(video.cover);
			
			// Only default image URLs get the size suffix. Other cover URLs are loaded as they
			// are.
			boolean isDefault = UrlUtils.isDefaultImageUrl(url);

			viewHolder.cover.setImageUrl(isDefault ? url + "!234x234" : url,
					VolleyManager.getInstance().getImageLoader());

			viewHolder.name.setText(video.name);
			viewHolder.plays.setText(PageUtils.formatCount(video.views));
			viewHolder.favorite.setText(PageUtils.formatCount(video.favorite));
			viewHolder.praise.setText(PageUtils.formatCount(video.praise));
			
			// INVISIBLE rather than GONE keeps the arrow's space, so rows line up whether or not
			// the arrow is shown.
			if (showArrow) {
				viewHolder.arrow.setVisibility(View.VISIBLE);
			} else {
				viewHolder.arrow.setVisibility(View.INVISIBLE);
			}
		}

		return convertView;
	}

	static class ViewHolder {
		private NetworkImageView cover;
		private TextView name;
		private TextView plays;
		private TextView favorite;
		private TextView praise;
		private ImageView arrow;
	}

}
