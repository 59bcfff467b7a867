/*
 * Lists video names as search hints, one text row per video. setVideos replaces the list and
 * refreshes, and clearVideos empties that same list in place. A list that was never set counts as
 * empty, and getView reuses rows through a ViewHolder tag.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prisarex.inmi.AppContext;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.VideoBean;

import java.util.List;

public class SearchHintAdapter extends BaseAdapter {

    /**
     * The inflater comes from the application-wide context when the adapter is created.
     */
    private LayoutInflater inflater = (LayoutInflater) AppContext.getInstance()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    private List<VideoBean> videos;

    public SearchHintAdapter(Context context) {
    }

    public void setVideos(List<VideoBean> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    /**
     * This clears the caller's list in place, and only when a list has been set. Otherwise no
     * refresh is sent.
     */
    public void clearVideos() {
        if (videos != null) {
            videos.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos == null ? null : videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_hint_item, parent,
                    false);

            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView
                    .findViewById(R.id.video_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final VideoBean video = (VideoBean) getItem(position);

        // A null video leaves the row untouched, so a recycled row keeps its earlier name.
        if (video != null) {
            viewHolder.name.setText(video.name);
        }

        return convertView;
    }

    static class ViewHolder {
        private TextView name;
    }
}
