/*
 * Shows a list of video series names, one text row per VideoSeriesBean, using either a short or a
 * long row layout. It works on the base class's context and items. The layout is chosen only when
 * a row is first inflated, so changing shortItem later affects only newly inflated rows, while
 * recycled rows keep the layout they were built with.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.VideoSeriesBean;

public class VideoSeriesListAdapter extends AbstractListAdapter<VideoSeriesBean> {

    /**
     * false selects the long layout and true the short one; it is read only when a new row is
     * inflated.
     */
    private boolean shortItem = false;

    public VideoSeriesListAdapter(Context context) {
        super(context);
    }

    public VideoSeriesListAdapter(Context context, boolean shortItem) {
        super(context);
        this.shortItem = shortItem;
    }

    public boolean isShortItem() {
        return shortItem;
    }

    public void setShortItem(boolean shortItem) {
        this.shortItem = shortItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SeriesItemHolder holder;
        if (convertView == null) {
            if (shortItem) {
                // With a null parent, the root layout params of the inflated layout are not
                // applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.video_series_short_item, null);
            }
            else {
                convertView = LayoutInflater.from(context).inflate(R.layout.video_series_long_item, null);
            }
            holder = new SeriesItemHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.series_name);
            convertView.setTag(holder);
        }
        else {
            holder = (SeriesItemHolder) convertView.getTag();
        }
        VideoSeriesBean series = items.get(position);
        // For a null bean the text is not set, so a recycled row keeps the name it showed before.
        if (series != null) {
            holder.nameView.setText(series.name);
        }
        return convertView;
    }

    static class SeriesItemHolder {
        TextView nameView;
    }
}
