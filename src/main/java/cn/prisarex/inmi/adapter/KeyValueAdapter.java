/*
 * Shows KeyValueModel<String> items as two-column rows, key on the left and value on the right,
 * and reuses each row's view holder from its tag.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.KeyValueModel;

public class KeyValueAdapter extends AbstractListAdapter<KeyValueModel<String>> {

	public KeyValueAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		KeyValueViewHolder holder = null;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.fragment_detail_video_more_item, null);
			holder = new KeyValueViewHolder();
			holder.leftTextView = (TextView) v.findViewById(R.id.left_text);
			holder.rightTextView = (TextView) v.findViewById(R.id.right_text);
			v.setTag(holder);
		} else {
			holder = (KeyValueViewHolder) v.getTag();
		}
		// A null entry leaves the recycled row's previous key and value on screen.
		KeyValueModel<String> bean = items.get(position);
		if (bean != null) {
			holder.leftTextView.setText(bean.key);
			holder.rightTextView.setText(bean.value);
		}
		return v;
	}

	/**
	 * Keeps the two text views so recycled rows skip the findViewById lookups.
	 */
	static class KeyValueViewHolder {
		TextView leftTextView;
		TextView rightTextView;
	}

}
