/*
 * Shows a fixed array of strings, one per row, in the report_item layout. getItem returns the
 * string at a position, and getView writes that string into the row's name view, reusing rows
 * through a ViewHolder tag.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prisarex.inmi.R;

public class ReportItemAdapter extends BaseAdapter {

    private Context context;

    private String[] items;

    private LayoutInflater inflater;

    public ReportItemAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
        // The inflater is fetched once from the given context, so a null context fails here with a
        // NullPointerException.
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count follows the array that was passed in, which is held by reference, so changed
        // elements show on the next redraw.
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.report_item, parent, false);

            viewHolder.name = (TextView) convertView.findViewById(R.id.name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // getItem returns the array element itself, so the cast to String always holds.
        final String item = (String) getItem(position);

        viewHolder.name.setText(item);

        return convertView;
    }

    private static class ViewHolder {
        private TextView name;
    }

}
