/*
 * Fills grid cells from a list whose elements must be VideoBean, showing cover, name and formatted
 * play, favourite and praise counts; cells are recycled through a holder kept in the view tag, and
 * covers load through the ImageLoader passed in.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prisarex.inmi.AppContext;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.util.UrlUtils;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class VideoGridAdapter<T> extends PagedAdapter<T> {
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public VideoGridAdapter(Context context, List<T> list, ImageLoader imageLoader) {
		super(list);
		this.imageLoader = imageLoader;
		inflater = (LayoutInflater) AppContext.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Base getView runs for its side effects; the view it returns is discarded.
		super.getView(position, convertView, parent);

		VideoViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.midan_item, parent, false);
			holder = new VideoViewHolder();
			holder.cover = (NetworkImageView) convertView.findViewById(R.id.cover);
			holder.name = (TextView) convertView.findViewById(R.id.text_name);
			holder.plays = (TextView) convertView.findViewById(R.id.text_plays);
			holder.favorite = (TextView) convertView.findViewById(R.id.text_favorite);
			holder.praise = (TextView) convertView.findViewById(R.id.text_praise);
			convertView.setTag(holder);
		} else {
			holder = (VideoViewHolder) convertView.getTag();
		}

		// The cast throws if an element isn't a VideoBean; a null element leaves the recycled
		// cell's old contents.
		VideoBean video = (VideoBean) getItem(position);
		if (null != video) {
			// The default image shows while the cover loads and hides any stale image on a
			// recycled cell.
			holder.cover.setDefaultImageResId(R.drawable.ic_default_videolist);
			String url = UrlUtils.toFullImageUrl(video.cover);
			// Only a cover URL judged a default image gets "!234x234" appended; any other URL is
			// loaded as given.
			boolean isDefault = UrlUtils.isDefaultImageUrl(url);
			holder.cover.setImageUrl(isDefault ? new StringBuilder(String.valueOf(url)).append("!234x234").toString() : url, imageLoader);
			holder.name.setText(video.name);
			holder.plays.setText(PageUtils.formatCount(video.views));
			holder.favorite.setText(PageUtils.formatCount(video.favorite));
			holder.praise.setText(PageUtils.formatCount(video.praise));
		}

		return convertView;
	}

	static class VideoViewHolder {
		private NetworkImageView cover;
		private TextView name;
		private TextView plays;
		private TextView favorite;
		private TextView praise;
	}
}
