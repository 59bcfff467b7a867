/*
 * Lists VideoBean items by name only, one text row each. removeItem and addItem change the base
 * item list and then call notifyDataSetChanged so the list redraws at once.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prisarex.inmi.AppContext;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.VideoBean;

import java.util.List;

public class MyMidanVideoAdapter<T> extends PagedAdapter<T> {

	private LayoutInflater layoutInflater;

	public MyMidanVideoAdapter(Context context, List<T> items) {
		super(items);
		this.layoutInflater = (LayoutInflater) AppContext.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void removeItem(T oldItem) {
		// The base removal runs first so the redraw sees the shortened list.
		super.removeItem(oldItem);
		notifyDataSetChanged();
	}

	public void addItem(T item, int index) {
		if (getItems() != null) {
			// List.add(index, item) shifts the item at index and those after it up by one. index
			// may equal the size to append; any value outside 0..size throws
			// IndexOutOfBoundsException.
			getItems().add(index, item);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		super.getView(position, convertView, parent);

		ViewHolder viewHolder = null;
		View view = null;
		if (null == convertView) {
			view = layoutInflater.inflate(R.layout.my_midan_video_item, parent,
					false);
			viewHolder = new ViewHolder();
			viewHolder.textView = (TextView) view.findViewById(R.id.text);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}

		// The cast assumes every item is a VideoBean regardless of T.
		VideoBean item = (VideoBean) getItem(position);
		if (null != item) {
			viewHolder.textView.setText(item.name);
		}

		return view;
	}

	static class ViewHolder {
		private TextView textView;
	}

}
