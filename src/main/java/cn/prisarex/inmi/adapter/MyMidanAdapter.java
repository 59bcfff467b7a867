/*
 * Binds VideoBean items to rows with a cover, a name, view, favorite and praise counts, and an
 * expand toggle. The expandable flag, true by default, decides on each bind whether the toggle is
 * visible. setItem, removeItemAt and the private removeItem edit the base item list in place and
 * then request a redraw. getView reuses a tagged ViewHolder and casts each item to VideoBean.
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

public class MyMidanAdapter<T> extends PagedAdapter<T> {

	private LayoutInflater layoutInflater;
	private ImageLoader imageLoader;
	private boolean expandable = true;

	public MyMidanAdapter(Context context, List<T> items,
			ImageLoader imageLoader) {
		super(items);
		// The caller's ImageLoader loads every cover.
		this.imageLoader = imageLoader;
		layoutInflater = (LayoutInflater) AppContext.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * List.set requires index in 0..size-1 or throws IndexOutOfBoundsException; the redraw is
	 * requested even when there is no list.
	 */
	public void setItem(int index, T newItem) {
		if (getItems() != null) {
			getItems().set(index, newItem);
		}
		notifyDataSetChanged();
	}

	/**
	 * List.remove(Object) drops the first element equal to oldItem and does nothing if none
	 * matches; the redraw happens either way.
	 */
	private void removeItem(VideoBean oldItem) {
		if (getItems() != null) {
			getItems().remove(oldItem);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public void removeItemAt(int position) {
		// Removal by index shifts every later item down one place.
		if (getItems() != null) {
			getItems().remove(position);
		}
		notifyDataSetChanged();
	}

	public boolean isExpandable() {
		return expandable;
	}

	/**
	 * notifyDataSetChanged is not called, so rows already on screen keep their toggle state until
	 * they are bound again.
	 */
	public void setExpandable(boolean expandable) {
		this.expandable = expandable;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		super.getView(position, convertView, parent);

		ViewHolder viewHolder = null;
		View view = null;
		if (null == convertView) {
			view = layoutInflater.inflate(R.layout.my_midan_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.coverView = (NetworkImageView) view
					.findViewById(R.id.image_cover);
			viewHolder.nameView = (TextView) view.findViewById(R.id.text_name);
			viewHolder.playsView = (TextView) view
					.findViewById(R.id.text_plays);
			viewHolder.favoriteView = (TextView) view
					.findViewById(R.id.text_favorite);
			viewHolder.praiseView = (TextView) view
					.findViewById(R.id.text_praise);
			viewHolder.expandToggleView = (TextView) view
					.findViewById(R.id.expandable_toggle_button);

			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}

		VideoBean item = (VideoBean) getItem(position);
		if (null != item) {
			// Both branches set visibility because a recycled row keeps the state from its last
			// bind.
			if (expandable) {
				viewHolder.expandToggleView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.expandToggleView.setVisibility(View.GONE);
			}

			viewHolder.coverView
					.setDefaultImageResId(R.drawable.ic_default_videolist);
			String coverUrl = UrlUtils.toFullImageUrl(item.cover);
			// A default cover URL gets "!234x234" appended; any other URL passes unchanged.
			boolean isDefault = UrlUtils.isDefaultImageUrl(coverUrl);
			coverUrl = isDefault ? coverUrl + "!234x234" : coverUrl;
			viewHolder.coverView.setImageUrl(coverUrl, imageLoader);

			viewHolder.nameView.setText(item.name);
			// The plays field shows the views count.
			viewHolder.playsView.setText(PageUtils.formatCount(item.views));
			viewHolder.favoriteView.setText(PageUtils
					.formatCount(item.favorite));
			viewHolder.praiseView.setText(PageUtils.formatCount(item.praise));
		}

		return view;
	}

	static class ViewHolder {
		private NetworkImageView coverView;
		private TextView nameView;
		private TextView playsView;
		private TextView favoriteView;
		private TextView praiseView;
		private TextView expandToggleView;
	}

}
