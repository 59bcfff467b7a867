/*
 * Shows each VideoBean of a paged list as a row with its name, reusing rows through a
 * SeriesViewHolder kept in the row's tag. The base class's getView runs before each row is built.
 * A listener can be registered through setOnSeriesClickListener, and OnSeriesClickListener passes
 * a position.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;

import java.util.List;

public class VideoSeriesSelectAdapter extends PagedAdapter<VideoBean> {

    private LayoutInflater inflater;
    private OnSeriesClickListener seriesClickListener;

    public void setOnSeriesClickListener(OnSeriesClickListener seriesClickListener) {
        this.seriesClickListener = seriesClickListener;
    }

    public VideoSeriesSelectAdapter(Context context, List<VideoBean> items) {
        super(items);
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    public interface OnSeriesClickListener {
        public void onSeriesClick(int position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class's getView runs first, and the view it returns is not used.
        super.getView(position, convertView, parent);
        SeriesViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new SeriesViewHolder();
            // With a null parent, the item layout's root layout params are not applied.
            convertView = inflater.inflate(R.layout.video_select_series_item, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.series_name);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (SeriesViewHolder) convertView.getTag();
        }

        // 设置名字
        VideoBean video = getItem(position);
        if (video != null) {
            // A null or empty name leaves the text unchanged, so a recycled row can still show an
            // earlier video's name.
            if (!TextUtils.isEmpty(video.name)) {
                viewHolder.nameView.setText(video.name);
            }
            List<VideoSeriesBean> seriesList = video.tvlist;
            if (seriesList != null) {
                seriesList.size();
            }
        }

        return convertView;
    }

    static class SeriesViewHolder {
        private TextView nameView;
    }
}
