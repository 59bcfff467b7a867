/*
 * Adapter for a list of Result.Link entries, showing each link's name and a cover image fetched
 * through the supplied Volley ImageLoader, with a default icon while the image loads or after it
 * fails.
 */
package cn.prisarex.inmi.fragment;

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

class LinkIconAdapter extends ArrayAdapter<Result.Link> {
    private final ImageLoader imageLoader;

    LinkIconAdapter(final Context context, final int resource,
            final List<Result.Link> objects, final ImageLoader imageLoader) {
        super(context, resource, objects);
        this.imageLoader = imageLoader;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        // Reuses a recycled row when one is given and inflates the item layout only when there is
        // none.
        if (view == null) {
            final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.browser_links_dialog_item, null);
        }
        final Result.Link link = getItem(position);
        ((TextView) view.findViewById(R.id.Name)).setText(link.name);
        final NetworkImageView logo = (NetworkImageView) view.findViewById(R.id.Icon);
        // Set before setImageUrl so a recycled row never keeps the previous link's picture while
        // the new one loads or after a load error.
        logo.setDefaultImageResId(R.drawable.ic_founder_links_icon_default);
        logo.setErrorImageResId(R.drawable.ic_founder_links_icon_default);
        logo.setImageUrl(link.cover, imageLoader);
        return view;
    }

}
