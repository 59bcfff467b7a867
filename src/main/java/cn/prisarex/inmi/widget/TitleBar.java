package cn.prisarex.inmi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prisarex.inmi.R;

/**
 * Title bar set as the action bar's custom view: a Back item on the left, the Title in the middle
 * and a Next item on the right (layout title_bar). Items are addressed by their view id.
 */
public class TitleBar extends RelativeLayout {

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
    }

    /** Sets the visibility (View.VISIBLE, INVISIBLE or GONE) of the item with this id. */
    public View setItemVisibility(int id, int visibility) {
        View item = findViewById(id);
        item.setVisibility(visibility);
        return item;
    }

    /** Sets the text of the item with this id, shows it and returns it (e.g. to add a listener). */
    public View setItemText(int id, String text) {
        TextView item = (TextView) findViewById(id);
        item.setText(text);
        item.setVisibility(View.VISIBLE);
        return item;
    }
}
