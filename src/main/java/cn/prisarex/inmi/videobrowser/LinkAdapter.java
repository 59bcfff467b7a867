/*
 * Fills each row of a link list with the link's name, using the row layout that also holds an icon
 * view. Rows are recycled through ArrayAdapter's convertView, so a layout is inflated only when no
 * old row is handed back.
 */
package cn.prisarex.inmi.videobrowser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.videobrowser.bean.Result;

import java.util.List;

class LinkAdapter extends ArrayAdapter<Result.Link> {

    LinkAdapter(Context context, int textViewResourceId, List<Result.Link> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds the inflated layout, so only the text below is reset for
        // the new position.
        if (convertView == null) {
            Context context = getContext();
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(inflater);
            // Inflated with a null parent, so the row is not attached here; the list attaches the
            // returned view itself.
            convertView = layoutInflater.inflate(R.layout.browser_links_dialog_item, null);
        }
        Result.Link link = getItem(position);
        TextView nameView = (TextView) convertView.findViewById(R.id.Name);
        nameView.setText(link.name);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.Icon);
        return convertView;
    }
}
