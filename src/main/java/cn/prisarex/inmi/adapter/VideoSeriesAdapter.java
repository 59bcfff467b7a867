/*
 * Lists VideoSeriesBean items by name. As a PagedAdapter it shares that class's page counting and
 * load-more listener.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.VideoSeriesBean;

import java.util.List;

public class VideoSeriesAdapter extends PagedAdapter<VideoSeriesBean> {

	private LayoutInflater layoutInflater;

	public VideoSeriesAdapter(Context context, List<VideoSeriesBean> items) {
		super(items);
		// The inflater comes from the context argument, not from AppContext.
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base call runs before any binding; the view it returns is not used.
		super.getView(position, convertView, parent);
		
		ViewHolder holder = null;
		View view = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent view group, so layout_ attributes on the layout's root are
			// not applied.
			view = layoutInflater.inflate(R.layout.video_select_series_item,
					null);
			holder.seriesNameView = (TextView) view
					.findViewById(R.id.series_name);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// T is fixed to VideoSeriesBean, so getItem needs no cast.
		VideoSeriesBean newSeries = getItem(position);
		if (newSeries != null) {
			// A null or empty name clears the text view, so a recycled row shows a blank.
			if (!TextUtils.isEmpty(newSeries.name)) {
				holder.seriesNameView.setText(newSeries.name);
			} else {
				holder.seriesNameView.setText("");
			}
		}
		return view;
	}

	class ViewHolder {
		private TextView seriesNameView;
	}
}
