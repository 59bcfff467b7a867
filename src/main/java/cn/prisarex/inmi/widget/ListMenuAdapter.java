/*
 * Adapter that shows each object of a List as one row of a menu dialog, with the row text set from
 * the object's toString() result.
 */
package cn.prisarex.inmi.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class ListMenuAdapter extends ArrayAdapter<Object> {
    final ListMenuDialog owner;
    private final int layoutId;

    ListMenuAdapter(ListMenuDialog dialog, Context context, int textViewResourceId, List objs, int layoutId) {
        // ArrayAdapter keeps this list as its backing store, so add or remove calls on the adapter
        // change the caller's list.
        super(context, textViewResourceId, objs);
        this.owner = dialog;
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A recycled row is reused; only its text changes.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated with the parent for layout params but not attached; the ListView adds it.
            view = inflater.inflate(layoutId, parent, false);
        } else {
            view = convertView;
        }
        Object item = getItem(position);
        CharSequence text = item.toString();
        ((TextView) view).setText(text);
        return view;
    }
}
