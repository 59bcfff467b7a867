/*
 * Fills each row of a link list with the link's name and cover image. Volley's ImageLoader, passed
 * in and kept for the adapter's life, fetches the image from link.cover. Rows are recycled through
 * ArrayAdapter's convertView.
 */
package cn.prisarex.inmi.videobrowser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.videobrowser.bean.Result;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

class LinkImageAdapter extends ArrayAdapter<Result.Link> {

    private final ImageLoader imageLoader;

    LinkImageAdapter(Context context, int textViewResourceId, List<Result.Link> objects, ImageLoader imageLoader) {
        super(context, textViewResourceId, objects);
        this.imageLoader = imageLoader;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list gives no recycled view; otherwise the old row's
        // views are reused and overwritten below.
        if (convertView == null) {
            Context context = getContext();
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(inflater);
            convertView = layoutInflater.inflate(R.layout.browser_links_dialog_item, null);
        }
        Result.Link link = getItem(position);
        TextView nameView = (TextView) convertView.findViewById(R.id.Name);
        nameView.setText(link.name);
        NetworkImageView imageView = (NetworkImageView) convertView.findViewById(R.id.Icon);
        // Setting a new URL on a recycled NetworkImageView replaces the request made for the row's
        // previous link, so a reused row follows its current item.
        imageView.setImageUrl(link.cover, imageLoader);
        return convertView;
    }
}
