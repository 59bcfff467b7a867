/*
 * Shows each series bean's name in a player_right_list_item row. Inflated rows are reused through
 * the holder kept in the view tag, so findViewById runs only once per inflated row.
 */
package com.prisarex.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.VideoSeriesBean;

/**
 * 当前所有集名称列表（第01集、第02集等等）
 * 
 */
public class PlayerSeriesNameAdapter extends ItemListAdapter<VideoSeriesBean> {

	public PlayerSeriesNameAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SeriesNameHolder proHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.player_right_list_item, null);
			proHolder = new SeriesNameHolder();
			proHolder.nameText = (TextView) convertView
					.findViewById(R.id.text_name);
			convertView.setTag(proHolder);
		} else {
			proHolder = (SeriesNameHolder) convertView.getTag();
		}

		VideoSeriesBean sourceBean = items.get(position);
		// For a null entry, the text is not set, so a recycled row still shows its earlier name.
		if (sourceBean != null) {
			proHolder.nameText.setText(sourceBean.name);
		}
		return convertView;
	}

	static class SeriesNameHolder {
		TextView nameText;
	}
}
