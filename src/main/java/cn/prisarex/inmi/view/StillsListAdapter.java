/*
 * Shows each still's URL string as a round network image loaded through the StillsFrame's
 * imageLoader. Recycled rows are reused, and the list is capped at four entries.
 */
package cn.prisarex.inmi.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.widget.RoundNetworkImageView;

class StillsListAdapter extends ArrayAdapter<String> {

	final StillsFrame stillsFrame;

	StillsListAdapter(StillsFrame sHandler, Context context, int resource, int textViewResourceId, String[] objects) {
		super(context, resource, textViewResourceId, objects);
		this.stillsFrame = sHandler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.stills_list_item, null);
		}

		String item = getItem(position);
		RoundNetworkImageView cover = (RoundNetworkImageView) convertView.findViewById(R.id.cover);
		// The string item is used directly as the image URL, with no default or error image set
		// here.
		cover.setImageUrl(item, stillsFrame.imageLoader);

		return convertView;
	}

	@Override
	public int getCount() {
		final int realCount = super.getCount();
		final int maxCount = 4;
		// For example, 6 stills give 4 rows and 3 give 3.
		return realCount <= maxCount ? realCount : maxCount;
	}

}
