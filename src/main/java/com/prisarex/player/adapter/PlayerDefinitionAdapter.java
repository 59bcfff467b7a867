/*
 * Shows each definition bean's definitionName in a player_right_list_item row. Inflated rows are
 * reused through the holder kept in the view tag.
 */
package com.prisarex.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prisarex.inmi.R;

import com.prisarex.player.model.PlayerDefinitionBean;

/**
 * 当前片源的清晰度列表
 * 
 */
public class PlayerDefinitionAdapter extends ItemListAdapter<PlayerDefinitionBean> {

	public PlayerDefinitionAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DefinitionHolder proHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.player_right_list_item, null);
			proHolder = new DefinitionHolder();
			proHolder.nameText = (TextView) convertView
					.findViewById(R.id.text_name);
			convertView.setTag(proHolder);
		} else {
			proHolder = (DefinitionHolder) convertView.getTag();
		}

		PlayerDefinitionBean sourceBean = items.get(position);
		// For a null entry, the recycled row keeps whatever name it showed before, and a fresh row
		// stays blank.
		if (sourceBean != null) {
			proHolder.nameText.setText(sourceBean.definitionName);
		}
		return convertView;
	}

	static class DefinitionHolder {
		TextView nameText;
	}
}
