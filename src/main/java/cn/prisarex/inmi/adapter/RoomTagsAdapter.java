/*
 * Binds RoomTagsBean tags to rows with a cover image, a name, a description and a label badge. A
 * tag flagged as default gets the blue background and label and is made clickable. Any other tag
 * gets the orange pair and is made non-clickable. Item ids are the positions themselves.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.RoomTagsBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.util.UrlUtils;

import com.android.volley.toolbox.NetworkImageView;

public class RoomTagsAdapter extends AbstractListAdapter<RoomTagsBean> {

	private LayoutInflater layoutInflater;

	public RoomTagsAdapter(Context context) {
		super(context);
		// Unlike the paged adapters, this one takes its inflater from the context argument.
		this.layoutInflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public long getItemId(int position) {
		// Because the id is the position, ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.midan_tags_item,
					parent, false);

			viewHolder.coverView = (NetworkImageView) convertView
					.findViewById(R.id.cover);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.name);
			viewHolder.descView = (TextView) convertView
					.findViewById(R.id.desc);
			viewHolder.labelView = (ImageView) convertView
					.findViewById(R.id.label);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		RoomTagsBean item = getItem(position);

		if (null != item) {

			// Default and error images are set on every bind, so a loading or failed cover shows
			// the placeholder.
			viewHolder.coverView
					.setDefaultImageResId(R.drawable.ic_default_video_h);
			viewHolder.coverView
					.setErrorImageResId(R.drawable.ic_default_video_h);
			String coverUrl = UrlUtils.toFullImageUrl(item.getCover());
			viewHolder.coverView.setImageUrl(coverUrl, VolleyManager
					.getInstance().getImageLoader());
			viewHolder.nameView.setText(item.getTname());
			viewHolder.descView.setText(item.getDesc());

			// A clickable row view handles its own touch events, so an AdapterView item-click
			// listener does not fire for default tags. Both branches set clickability and
			// background because rows are recycled.
			boolean checked = item.isDefault();
			if (checked) {
				convertView.setClickable(true);
				convertView
						.setBackgroundResource(R.drawable.checked_tags_item_bg_blue);
				viewHolder.labelView
						.setImageResource(R.drawable.checked_tags_item_label_blue);
			} else {
				convertView.setClickable(false);
				convertView
						.setBackgroundResource(R.drawable.checked_tags_item_bg_orange);
				viewHolder.labelView
						.setImageResource(R.drawable.checked_tags_item_label_orange);
			}

		}

		return convertView;
	}

	private static class ViewHolder {
		private NetworkImageView coverView;
		private TextView nameView;
		private TextView descView;
		private ImageView labelView;
	}

}
