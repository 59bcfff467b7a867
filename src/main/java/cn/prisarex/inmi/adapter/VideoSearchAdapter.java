/*
 * Binds search results, cast from T to VideoBean, into rows with a cover, a name, a type and a
 * showtime. Empty type and showtime values are replaced by fixed placeholder text. The ImageLoader
 * is supplied by the caller, and the inflater comes from AppContext. A non-VideoBean item makes
 * the cast throw ClassCastException.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.AppContext;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.util.UrlUtils;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class VideoSearchAdapter<T> extends PagedAdapter<T> {

    static class ViewHolder {
        private NetworkImageView coverView;
        private TextView nameView;
        private TextView typeView;
        private TextView showtimeView;
    }

    private ImageLoader imageLoader;

    private LayoutInflater inflater;

    public VideoSearchAdapter(Context context, List<T> list,
            ImageLoader imageLoader) {
        super(list);

        this.imageLoader = imageLoader;

        this.inflater = (LayoutInflater) AppContext.getInstance().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        super.getView(position, convertView, parent);

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.search_video_item,
                    parent, false);
            holder = new ViewHolder();
            holder.coverView = (NetworkImageView) convertView.findViewById(R.id.video_cover);
            holder.nameView = (TextView) convertView.findViewById(R.id.video_name);
            holder.typeView = (TextView) convertView.findViewById(R.id.video_type);
            holder.showtimeView = (TextView) convertView.findViewById(R.id.video_showtime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null item leaves the recycled row's previous cover and text in place.
        VideoBean item = (VideoBean) getItem(position);
        if (item != null) {

            holder.coverView
                    .setDefaultImageResId(R.drawable.ic_default_search);
            String coverUrl = UrlUtils.toFullImageUrl(item.cover);
            // Only a default image URL gets the suffix, as in VideoFavoriteAdapter for vtype "1"
            // covers.
            holder.coverView.setImageUrl(UrlUtils.isDefaultImageUrl(coverUrl) ? coverUrl + "!146x204" : coverUrl, imageLoader);
            holder.nameView.setText(item.name);
            holder.typeView.setText(typeOrOther(item.type));
            holder.showtimeView.setText(showtimeOrUnknown(item.showtime));
        }

        return convertView;
    }

    private String showtimeOrUnknown(String str) {
        // Null, "" and "0" all map to the placeholder; any other value, such as "2010", is shown
        // as is.
        return (str == null || str.equals("") || str.equals("0") ?
                "未知" : str);
    }

    private String typeOrOther(String str) {
        // Unlike showtime, "0" is kept here; only null and "" become the placeholder.
        return (str == null || str.equals("") ? "其他" : str);
    }

}
