/*
 * Turns a list of ActorBean items into rows that show a name and a round network avatar, loading
 * each image through the ActorUI's imageLoader. getCount caps the list at four rows, so getView is
 * only asked for the first four items, however many are held.
 */
package cn.prisarex.inmi.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.ActorBean;
import cn.prisarex.inmi.util.UrlUtils;
import cn.prisarex.inmi.widget.RoundNetworkImageView;

import java.util.List;

class ActorListAdapter extends ArrayAdapter<ActorBean> {
	final ActorUI ui;

	ActorListAdapter(ActorUI ui, Context context, int resource, int textViewResourceId, List<ActorBean> objects) {
		super(context, resource, textViewResourceId, objects);
		this.ui = ui;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when there is no recycled view to fill again.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.actor_list_item, null);
		}

		ActorBean item = getItem(position);
		((TextView) convertView.findViewById(R.id.name)).setText(item.name);
		RoundNetworkImageView cover = (RoundNetworkImageView) convertView.findViewById(R.id.cover);
		cover.setDefaultImageResId(R.drawable.ic_default_actor);
		cover.setErrorImageResId(R.drawable.ic_default_actor);
		String imageUrl = UrlUtils.toFullImageUrl(item.avatar);
		// The size suffix is added only to URLs that isDefaultImageUrl accepts; other URLs load as
		// given.
		if (UrlUtils.isDefaultImageUrl(imageUrl)) {
			imageUrl = imageUrl + "!146x204";
		}
		cover.setImageUrl(imageUrl, ui.imageLoader);

		return convertView;
	}

	@Override
	public int getCount() {
		final int realCount = super.getCount();
		final int maxCount = 4;
		// For example, 7 actors give 4 rows and 3 actors give 3.
		return realCount <= maxCount ? realCount : maxCount;
	}
}
