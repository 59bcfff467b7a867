/*
 * Adapter that shows each object of a fixed array as one row of a camera-choice list, with the
 * row's text set from the object's toString() result.
 */
package cn.prisarex.inmi.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class CameraListAdapter extends ArrayAdapter<Object> {
    final CameraListDialog owner;
    private final int layoutId;

    CameraListAdapter(CameraListDialog dialog, Context context, int textViewResourceId, Object[] objects, int layoutId) {
        super(context, textViewResourceId, objects);
        this.owner = dialog;
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A recycled row is reused as is; only its text is replaced below.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflating with the parent but without attaching gives the row the list's layout
            // params; the ListView adds the row itself.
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
