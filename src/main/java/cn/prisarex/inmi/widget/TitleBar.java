package cn.prisarex.inmi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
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

    /**
     * Shows the item with this id as a button and returns it (e.g. to add a listener). A null text
     * keeps the item's own text, so Back keeps its word.
     */
    public View addButton(int id, String text) {
        TextView item = (TextView) findViewById(id);
        if (text != null) {
            item.setText(text);
        }
        item.setVisibility(View.VISIBLE);
        return item;
    }

    /**
     * Shows the item with this id and returns it (e.g. to add a listener). A null or empty text
     * keeps the item's own text (callers pass "" or null for Back, which keeps its word); any other
     * text replaces it.
     */
    public View setItem(int id, String text) {
        return addButton(id, android.text.TextUtils.isEmpty(text) ? null : text);
    }

    /** Sets the text of the Title. */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.Title)).setText(title);
    }

    /**
     * Shows the picture resId on the item with this id and shows the item: an ImageView shows it as
     * its image, a TextView as its only content (left of an emptied text).
     */
    public View setImageResource(int id, int resId) {
        View item = findViewById(id);
        if (item instanceof ImageView) {
            ((ImageView) item).setImageResource(resId);
        } else {
            TextView text = (TextView) item;
            text.setText(null);
            text.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
        item.setVisibility(View.VISIBLE);
        return item;
    }

    /** Sets the click listener of the item with this id (null removes it). */
    public void setOnClickListener(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }

    /** Same as setItemVisibility: View.VISIBLE, INVISIBLE or GONE for the item with this id. */
    public void setVisibility(int id, int visibility) {
        setItemVisibility(id, visibility);
    }

    /** Shows (true) or hides (false) the down arrow right of the Title that marks it as a menu. */
    public void setTitleDrawable(boolean show) {
        ((TextView) findViewById(R.id.Title)).setCompoundDrawablesWithIntrinsicBounds(
                0, 0, show ? R.drawable.title_arrow_down : 0, 0);
    }

    /** The check box on the right (Check_Right), hidden until shown with setVisibility. */
    public CheckBox getCheckBoxView() {
        return (CheckBox) findViewById(R.id.Check_Right);
    }

    /** Marks the Title as opened (selected), while the menu it opens is showing. */
    public void expand() {
        findViewById(R.id.Title).setSelected(true);
    }

    /** Marks the Title as closed again (not selected). */
    public void collapse() {
        findViewById(R.id.Title).setSelected(false);
    }

    /** Same as addButton: sets the item's text (a null text keeps its own), shows it and returns it. */
    public View addItem(int id, String text) {
        return addButton(id, text);
    }

    /** Same as setOnClickListener(int, OnClickListener): the click listener of the item with this id. */
    public void setItemClickListener(int id, View.OnClickListener listener) {
        setOnClickListener(id, listener);
    }

    /** Same as setOnClickListener(int, OnClickListener): the click listener of the item with this id. */
    public void setClickListener(int id, View.OnClickListener listener) {
        setOnClickListener(id, listener);
    }

    /** Same as addButton: sets the item's text (a null text keeps its own), shows it and returns it. */
    public View setText(int id, String text) {
        return addButton(id, text);
    }

    /** Shows the item with this id as a button with its own text, sets its listener and returns it. */
    public View addButton(int id, View.OnClickListener listener) {
        View item = addButton(id, (String) null);
        item.setOnClickListener(listener);
        return item;
    }

    /** Same as addButton with the picture resId instead of text (see setImageResource). */
    public View addIconButton(int id, int resId) {
        return setImageResource(id, resId);
    }

    /** Same as setItemVisibility: View.VISIBLE, INVISIBLE or GONE for the item with this id. */
    public View setTitleVisibility(int id, int visibility) {
        return setItemVisibility(id, visibility);
    }

    /** Same as addButton: sets the item's text (a null text keeps its own), shows it and returns it. */
    public View setButtonText(int id, String text) {
        return addButton(id, text);
    }

    /** Same as setItemVisibility: View.VISIBLE, INVISIBLE or GONE for the item with this id. */
    public View setButtonVisibility(int id, int visibility) {
        return setItemVisibility(id, visibility);
    }
}
