/*
 * Renders player sources as single-text rows showing each source's name. It builds on
 * AbstractListAdapter, which supplies the context and items fields used here, and rows are reused
 * through a ViewHolder tag.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prisarex.inmi.R;

import com.prisarex.player.model.PlayerSourceBean;

public class PlayerSourceAdapter extends AbstractListAdapter<PlayerSourceBean> {

    public PlayerSourceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout parameters on the row's root are not
            // resolved against the list, so the list view applies its own.
            convertView = LayoutInflater.from(context).inflate(R.layout.remote_control_dialog_item, null);
            holder = new ViewHolder();
            holder.seriesName = (TextView) convertView.findViewById(R.id.series_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PlayerSourceBean source = items.get(position);

        // A null source leaves the row as it was, including any name from a recycled row.
        if (source != null) {
            holder.seriesName.setText(source.sourceName);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView seriesName;
    }

}
