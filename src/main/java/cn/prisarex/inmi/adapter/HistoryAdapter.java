/*
 * Binds a paged list of VideoBean items into rows that show a check mark, a network-loaded cover
 * and a name. setSelectMode switches the check mark on or off for every row and redraws the list.
 * Covers load through one Volley ImageLoader, fetched from VolleyManager when the adapter is
 * built.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.util.UrlUtils;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class HistoryAdapter extends PagedAdapter<VideoBean> {

    static class ViewHolder {
        private ImageView checkedView;
        private NetworkImageView coverView;
        private TextView nameView;
    }

    private boolean selectMode;
    private ImageLoader imageLoader;

    private LayoutInflater inflater;

    public HistoryAdapter(Context context, List<VideoBean> list) {
        super(list);

        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        this.imageLoader = VolleyManager.getInstance().getImageLoader();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Visibility is only applied inside getView, so this redraw is what makes rows already on
        // screen pick up the new mode.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class's getView runs first, and its returned view is ignored; this method
        // inflates and returns its own row.
        super.getView(position, convertView, parent);

        ViewHolder holder = null;
        // The ViewHolder is created once per inflated row and kept in the view's tag, so a
        // recycled row skips the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.user_history_item,
                    null);
            holder.checkedView = (ImageView) convertView
                    .findViewById(R.id.image_checked);
            holder.coverView = (NetworkImageView) convertView
                    .findViewById(R.id.video_cover);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.video_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both states are set on every bind because a recycled row may still carry the other
        // state.
        if (selectMode) {
            holder.checkedView.setVisibility(View.VISIBLE);
        } else {
            holder.checkedView.setVisibility(View.GONE);
        }

        VideoBean item = getItem(position);
        // For a null item nothing is rebound, so a recycled row keeps showing the previous video's
        // cover and name.
        if (item != null) {
            holder.coverView.setDefaultImageResId(R.drawable.ic_default_video_v);
            String coverUrl = UrlUtils.toFullImageUrl(item.cover);
            boolean isDefaultUrl = UrlUtils.isDefaultImageUrl(coverUrl);
            // The suffix is appended only when UrlUtils reports a default image URL. For example,
            // such a URL "U" becomes "U!234x234", while any other URL is used as is.
            holder.coverView.setImageUrl(isDefaultUrl ? coverUrl + "!234x234" : coverUrl, imageLoader);
            holder.nameView.setText(item.name);
        }

        return convertView;
    }

}
