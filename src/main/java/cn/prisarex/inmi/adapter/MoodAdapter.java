/*
 * Shows MoodBean items as a list of images, each row's ImageView set to the drawable id its bean
 * reports.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.MoodBean;

public class MoodAdapter extends AbstractListAdapter<MoodBean> {

	private LayoutInflater layoutInflater;

	public MoodAdapter(Context context) {
		super(context);
		this.layoutInflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View view = null;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			// The layout is inflated without a parent view group, so layout_ attributes on its
			// root are not applied; the holder is kept as the tag for reuse.
			view = layoutInflater.inflate(R.layout.mood_list_item, null);
			viewHolder.moodImageView = (ImageView) view
					.findViewById(R.id.mood_image);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}

		// getItem is typed by AbstractListAdapter, so no cast is needed.
		MoodBean item = getItem(position);
		if (null != item) {
			viewHolder.moodImageView.setImageResource(item.getDrawableId());
		}
		return view;
	}

	class ViewHolder {
		private ImageView moodImageView;

	}

}
