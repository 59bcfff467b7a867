/*
 * Shows each ScreenRatioBean's ratio name as one text row, using the same row layout and text id
 * as PlayerDefinitionAdapter.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prisarex.inmi.R;

import com.prisarex.player.model.ScreenRatioBean;

public class ScreenRatioAdapter extends AbstractListAdapter<ScreenRatioBean> {

	public ScreenRatioAdapter(Context context) {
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
		ScreenRatioBean newRatio = items.get(position);
		if (newRatio != null) {
			holder.nameView.setText(newRatio.getRatioName());
		}
		return convertView;
	}

	static class ViewHolder {
		TextView nameView;
	}

}
