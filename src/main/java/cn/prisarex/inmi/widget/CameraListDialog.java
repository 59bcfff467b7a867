/*
 * Bottom-anchored dialog that shows an object array in a ListView, with its own title view and
 * close button in place of the window title. The constructor inflates the layout and caches the
 * views, so every setter can be called before show(). A caller normally sets a choice mode, builds
 * rows with createAdapter(), passes them to setAdapter() and adds a click listener. The chosen
 * position is kept in a field so it survives an adapter set later.
 */
package cn.prisarex.inmi.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.prisarex.inmi.R;

public class CameraListDialog extends Dialog {

    private ListView listView;

    private TextView titleView;

    /**
     * The same array instance is handed to every adapter that createAdapter() builds.
     */
    private final Object[] items;

    /**
     * INVALID_POSITION means no row has been chosen, so setAdapter() re-checks nothing.
     */
    private int checkedItem = ListView.INVALID_POSITION;

    /**
     * Theme 0 lets Dialog use the default dialog theme of the context.
     */
    public CameraListDialog(Context context, Object items[]) {
        this(context, 0, items);
    }

    public CameraListDialog(Context context, int theme, Object items[]) {
        super(context, theme);
        this.items = items;
        initViews();
    }

    private void initViews() {
        // Must come before setContentView(); requesting a window feature after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.camara_dialog);
        titleView = ((TextView) findViewById(android.R.id.title));
        // The close button cancels the dialog through DialogCancelListener.
        findViewById(android.R.id.closeButton).setOnClickListener(createCancelListener());
        Window win = getWindow();
        // A ColorDrawable with no color set is transparent, so only the layout's own background
        // shows.
        win.setBackgroundDrawable(new ColorDrawable());
        // Anchors the window at the bottom of the screen, where the window animation style set
        // next plays.
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.menu_dialog_Animation);
        listView = (ListView) findViewById(android.R.id.list);
    }

    @Override
    public void show() {
        super.show();
    }

    @SuppressWarnings("deprecation")
    public void setTitleVisible(boolean visible) {
        // GONE, unlike INVISIBLE, frees the title's space in the layout.
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @SuppressWarnings("deprecation")
    public void setCloseText(String text) {
        ((TextView) findViewById(android.R.id.closeButton)).setText(text);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setTitle(CharSequence title) {
        // FEATURE_NO_TITLE hides the window title, so titles are routed to the layout's own
        // TextView.
        titleView.setText(title);
    }

    @Override
    public void setTitle(int title) {
        titleView.setText(title);
    }

    /**
     * Single-choice mode is set first because ListView ignores setItemChecked() in
     * CHOICE_MODE_NONE.
     */
    public void setSingleChoice(int checkedItem) {
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // Stored so setAdapter() can apply the choice again when it runs after this call.
        this.checkedItem = checkedItem;
        listView.setItemChecked(checkedItem, true);
    }

    public void setItemChecked(int position, boolean checked) {
        listView.setItemChecked(position, checked);
    }

    // handlers
    private android.view.View.OnClickListener createCancelListener() {
        return new DialogCancelListener(this);
    }

    public CameraListDialog setAdapter(ListAdapter adapter) {
        // The stored choice is applied again after the new adapter is set, so it still shows when
        // setSingleChoice() ran first.
        listView.setAdapter(adapter);
        if (checkedItem != ListView.INVALID_POSITION) {
            listView.setItemChecked(checkedItem, true);
        }
        return this;
    }

    public CameraListDialog setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
        return this;
    }

    /**
     * The row layout depends on the list's current choice mode, so a choice mode must be set
     * before this call. For example, after setSingleChoice(0) this returns rows built from
     * simple_list_item_single_choice.
     */
    public ArrayAdapter<?> createAdapter() {
        int itemResId = R.layout.menu_item;
        switch (listView.getChoiceMode()) {
            case AbsListView.CHOICE_MODE_SINGLE:
                itemResId = android.R.layout.simple_list_item_single_choice;
                break;
            case AbsListView.CHOICE_MODE_MULTIPLE:
                itemResId = android.R.layout.simple_list_item_multiple_choice;
                break;
            default:
                itemResId = R.layout.menu_item;
                break;
        }
        // ArrayAdapter wraps an array in a fixed-size list, so add or remove calls on this adapter
        // throw.
        return new CameraListAdapter(this, getContext(), itemResId, items, itemResId);
    }

}
