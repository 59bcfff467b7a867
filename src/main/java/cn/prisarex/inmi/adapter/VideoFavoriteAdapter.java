/*
 * Binds VideoBean items into rows whose look depends on vtype: cover size and image suffix, the
 * add button, and the play, favorite and praise counters. Add-button clicks pass through
 * VideoFavoriteClickListener to the OnItemClickListener stored here. The stored context is used to
 * read dimension resources for the cover size.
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
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.util.UrlUtils;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class VideoFavoriteAdapter extends PagedAdapter<VideoBean> {

    private LayoutInflater inflater;
    private Context context;

    static class ViewHolder {
        private NetworkImageView coverView;
        private TextView nameView;
        private TextView playsView;
        private TextView favoriteView;
        private TextView praiseView;
        private ImageView addView;
    }

    /**
     * Receives the clicked view and the row position; SearchUserAdapter uses the same interface.
     */
    public interface OnItemClickListener {
        void onItemClick2(View clickView, int position);
    }

    private ImageLoader imageLoader;
    /**
     * Package-private so that VideoFavoriteClickListener can read it at click time.
     */
    OnItemClickListener itemListener;

    public VideoFavoriteAdapter(Context context, List<VideoBean> list) {
        super(list);

        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        this.imageLoader = VolleyManager.getInstance().getImageLoader();
    }

    /**
     * Registers the listener for add-button clicks.
     */
    public void setOnItemClickListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class's getView runs first, and its result is discarded.
        super.getView(position, convertView, parent);

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.user_favorite_item,
                    null);
            holder.coverView = (NetworkImageView) convertView
                    .findViewById(R.id.video_cover);
            holder.nameView = (TextView) convertView.findViewById(R.id.text_name);
            holder.playsView = (TextView) convertView.findViewById(R.id.text_plays);
            holder.favoriteView = (TextView) convertView.findViewById(R.id.text_favorite);
            holder.praiseView = (TextView) convertView.findViewById(R.id.text_praise);
            holder.addView = (ImageView) convertView.findViewById(R.id.add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VideoBean item = getItem(position);
        if (item != null) {
            holder.nameView.setText(item.name);

            holder.coverView
                    .setDefaultImageResId(R.drawable.ic_default_videolist);
            String coverUrl = UrlUtils.toFullImageUrl(item.cover);
            boolean isDefaultUrl = UrlUtils.isDefaultImageUrl(coverUrl);
            // These are the cover's own layout params, changed in place. Both branches set width
            // and height, so a recycled cover never keeps the other branch's size.
            ViewGroup.LayoutParams params = holder.coverView.getLayoutParams();
            // vtype must be non-null, or equals throws NullPointerException. "1" gets the
            // "!146x204" suffix and the video dimensions. Any other value, such as "3", gets
            // "!234x234" and the midan dimensions.
            if (item.vtype.equals("1")) {
                holder.coverView.setImageUrl(isDefaultUrl ? coverUrl + "!146x204" : coverUrl, imageLoader);
                params.width = context.getResources().getDimensionPixelOffset(R.dimen.video_width);
                params.height = context.getResources().getDimensionPixelOffset(R.dimen.video_height);
            } else {
                holder.coverView.setImageUrl(isDefaultUrl ? coverUrl + "!234x234" : coverUrl, imageLoader);
                params.width = context.getResources().getDimensionPixelOffset(R.dimen.midan_width);
                params.height = context.getResources().getDimensionPixelOffset(R.dimen.midan_height);
            }

            // 添加按钮
            if (item.vtype.equals("5")) {
                holder.addView.setVisibility(View.VISIBLE);
            } else {
                // Every vtype other than "5" hides the button, so a recycled row cannot show it by
                // mistake.
                holder.addView.setVisibility(View.GONE);
            }

            // Only vtype "3" shows the counters, each passed through PageUtils.formatCount; every
            // other vtype hides all three.
            if (item.vtype.equals("3")) {
                holder.playsView.setVisibility(View.VISIBLE);
                holder.favoriteView.setVisibility(View.VISIBLE);
                holder.praiseView.setVisibility(View.VISIBLE);

                holder.playsView.setText(PageUtils.formatCount(item.views));
                holder.favoriteView.setText(PageUtils.formatCount(item.favorite));
                holder.praiseView.setText(PageUtils.formatCount(item.praise));
            } else {
                holder.playsView.setVisibility(View.GONE);
                holder.favoriteView.setVisibility(View.GONE);
                holder.praiseView.setVisibility(View.GONE);
            }

            // The listener is attached for every vtype, even while the button is GONE, and is
            // recreated on each bind to capture the current position.
            holder.addView.setOnClickListener(new VideoFavoriteClickListener(this,
                    position));
        }

        return convertView;
    }

}
