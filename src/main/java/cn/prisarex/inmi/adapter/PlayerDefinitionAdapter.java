/*
 * Shows each PlayerDefinitionBean's definitionName as one text row, using the context and items
 * fields inherited from AbstractListAdapter.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prisarex.inmi.R;

import com.prisarex.player.model.PlayerDefinitionBean;

public class PlayerDefinitionAdapter extends AbstractListAdapter<PlayerDefinitionBean> {

	public PlayerDefinitionAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated without a parent; the holder is stored as the tag so recycled rows skip the
			// lookup.
			convertView = LayoutInflater.from(context).inflate(R.layout.remote_control_dialog_item, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.series_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// items.get throws IndexOutOfBoundsException for a position outside the list.
		PlayerDefinitionBean newSeries = items.get(position);
		if (newSeries != null) {
			holder.nameView.setText(newSeries.definitionName);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView nameView;
	}

}
