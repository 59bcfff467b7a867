/*
 * Shows each video's name in a player_series_list_item row. Inflated rows are reused through the
 * holder kept in the view tag, so each row is inflated only once.
 */
package com.prisarex.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.VideoBean;

/**
 * 播放界面，右边显示的视频名称列表
 * 
 */
public class PlayerVideoAdapter extends ItemListAdapter<VideoBean> {

	public PlayerVideoAdapter(Context context) {
		super(context); 
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoHolder proHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.player_series_list_item, null);
			proHolder = new VideoHolder();
			proHolder.nameText = (TextView) convertView
					.findViewById(R.id.player_series_name);
			convertView.setTag(proHolder);
		} else {
			proHolder = (VideoHolder) convertView.getTag();
		}

		VideoBean video = items.get(position);
		// For a null entry, the text is not set, so a recycled row still shows its earlier name.
		if (video != null) {
			proHolder.nameText.setText(video.name);
		}
		return convertView;
	}

	static class VideoHolder {
		TextView nameText;
	}
}
