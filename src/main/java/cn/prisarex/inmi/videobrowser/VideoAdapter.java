/*
 * Fills each row of the video list shown in VideoAddDialog with a cover image and a shortened
 * title. Rows are inflated through the dialog's LayoutInflater and reused when the list recycles
 * them. Cover URLs are made full by UrlUtils and loaded through the shared Volley ImageLoader,
 * with a placeholder drawable shown while loading and on error.
 */
package cn.prisarex.inmi.videobrowser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.util.UrlUtils;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

class VideoAdapter extends ArrayAdapter<VideoBean> {

    private final ImageLoader imageLoader;
    final VideoAddDialog dialog;

    VideoAdapter(VideoAddDialog videoAddDialog, Context context, int resource, List<VideoBean> objects, ImageLoader imageLoader) {
        super(context, resource, objects);
        this.dialog = videoAddDialog;
        this.imageLoader = imageLoader;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflater = this.dialog.getLayoutInflater();
            convertView = layoutInflater.inflate(R.layout.browser_add_dialog_item, null);
        }
        VideoBean bean = getItem(position);
        NetworkImageView imageView = (NetworkImageView) convertView.findViewById(R.id.Cover);
        imageView.setDefaultImageResId(R.drawable.ic_default_video_h);
        imageView.setErrorImageResId(R.drawable.ic_default_video_h);
        String imageUrl = UrlUtils.toFullImageUrl(bean.cover);
        // The "!110x160" suffix is appended only when UrlUtils.isDefaultImageUrl accepts the full
        // URL; any other URL is loaded unchanged.
        imageView.setImageUrl(UrlUtils.isDefaultImageUrl(imageUrl) ? imageUrl +"!110x160" : imageUrl, imageLoader);

        TextView nameView = (TextView) convertView.findViewById(R.id.Title);
        String title = bean.name;
        // Caps the title at 28 characters: a 40-character title shows its first 28, a 10-character
        // title shows whole, and a null title gives an empty string, with end set to 0 and
        // substring skipped.
        int end = title == null ? 0 : Math.min(28, title.length());
        nameView.setText(title == null ? "" : title.substring(0, end));
        return convertView;
    }
}
