/*
 * Shows each source bean's sourceName in a player_right_list_item row. Inflated rows are reused
 * through the holder kept in the view tag, so findViewById runs only once per inflated row.
 */
package com.prisarex.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prisarex.inmi.R;

import com.prisarex.player.model.PlayerSourceBean;

/**
 * 视频片源名称列表
 * 
 */
public class PlayerSourceAdapter extends ItemListAdapter<PlayerSourceBean> {

	public PlayerSourceAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SourceHolder proHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.player_right_list_item, null);
			proHolder = new SourceHolder();
			proHolder.nameText = (TextView) convertView
					.findViewById(R.id.text_name);
			convertView.setTag(proHolder);
		} else {
			proHolder = (SourceHolder) convertView.getTag();
		}

		PlayerSourceBean sourceBean = items.get(position);
		// For a null entry, the text is not set, so a recycled row still shows its earlier name.
		if (sourceBean != null) {
			proHolder.nameText.setText(sourceBean.sourceName);
		}
		return convertView;
	}

	static class SourceHolder {
		TextView nameText;
	}
}
