/*
 * Dialog that shows a list in a ListView under its own title view, with a Cancel button in the
 * layout. The constructor inflates the layout and caches the views, so the title, choice mode and
 * adapter can be set before show(). A caller builds rows with createListAdapter() or
 * createAdapterFromArray(), passes them to setAdapter() and adds an item click listener. A Cancel
 * tap goes through ListMenuClickListener, which calls the button listener given to setButton() and
 * then cancels.
 */
package cn.prisarex.inmi.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.prisarex.inmi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListMenuDialog extends Dialog {

    private ListView listView;

    private TextView titleView;

    /**
     * Package-private so that ListMenuClickListener can read it when Cancel is clicked.
     */
    DialogInterface.OnClickListener buttonListener;

    private String buttonText;

    /**
     * Holds the single-choice position so setAdapter() can apply it again; INVALID_POSITION means
     * none.
     */
    private int checkedItem = ListView.INVALID_POSITION;

    public ListMenuDialog(Context context) {
        // Theme 0 lets Dialog use the context's default dialog theme.
        this(context, 0);
    }

    public ListMenuDialog(Context context, int theme) {
        super(context, theme);
        // Field initializers, including cancelListener, have already run after super(), so
        // initViews() attaches a listener that is not null.
        initViews();
        org.common.android.util.LogUtils.trace();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        org.common.android.util.LogUtils.trace();
    }

    private void initViews() {
        // Must come before setContentView(); requesting a window feature afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list);
        titleView = ((TextView) findViewById(android.R.id.title));
        findViewById(R.id.Cancel).setOnClickListener(cancelListener);
        Window win = getWindow();
        // A ColorDrawable with no color set is transparent, so only the layout's background shows.
        win.setBackgroundDrawable(new ColorDrawable());
        listView = (ListView) findViewById(android.R.id.list);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The window title is hidden, so titles go to the layout's TextView.
        titleView.setText(title);
    }

    @Override
    public void setTitle(int title) {
        titleView.setText(title);
    }

    @Override
    public void show() {
        super.show();
    }

    public void setTitleVisible(boolean visible) {
        // GONE frees the title's space; INVISIBLE would keep it.
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The close button is looked up on each call rather than cached, and its view must be a
     * TextView.
     */
    public void setCloseText(String text) {
        ((TextView) findViewById(android.R.id.closeButton)).setText(text);
    }

    public ListMenuDialog setButton(String text,
                                DialogInterface.OnClickListener listener) {
        buttonText = text;
        buttonListener = listener;
        return this;
    }

    public void setSingleChoice(int checkedItem) {
        // Switched first because ListView ignores setItemChecked() in CHOICE_MODE_NONE.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // Kept so that a later setAdapter() checks the same row again.
        this.checkedItem = checkedItem;
        listView.setItemChecked(checkedItem, true);
    }

    public void setItemChecked(int position, boolean checked) {
        // Has no effect while the list is still in CHOICE_MODE_NONE.
        listView.setItemChecked(position, checked);
    }

    /**
     * Although declared below the constructors, this initializer runs with the other field
     * initializers, before the constructor body calls initViews().
     */
    private View.OnClickListener cancelListener = new ListMenuClickListener(this);

    public ListMenuDialog setAdapter(ListAdapter adapter) {
        // The stored choice is applied again after the adapter is set, so a call to
        // setSingleChoice() made before this one still shows.
        listView.setAdapter(adapter);
        if (checkedItem != ListView.INVALID_POSITION) {
            listView.setItemChecked(checkedItem, true);
        }
        return this;
    }

    public ListMenuDialog setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
        return this;
    }

    public ListView getListView() {
        // Exposes the list for settings this class does not wrap.
        return listView;
    }

    /**
     * Both switch branches choose the same row layout, so the result does not depend on the choice
     * mode. The given list becomes the adapter's backing list.
     */
    public ArrayAdapter<?> createListAdapter(List<Object> data) {
        int itemResId = R.layout.menu_list_dialog_item;
        switch (listView.getChoiceMode()) {
            case AbsListView.CHOICE_MODE_NONE:
                itemResId = R.layout.menu_list_dialog_item;
                break;
            default:
                itemResId = R.layout.menu_list_dialog_item;
                break;
        }
        return new ListMenuAdapter(this, getContext(), itemResId, data, itemResId);
    }

    public ArrayAdapter<?> createAdapterFromArray(Object[] data) {
        // Arrays.asList returns a fixed-size view of the array.
        List<Object> dataList = Arrays.asList(data);
        // Copying into an ArrayList gives the adapter a list that can grow or shrink; an array of
        // 3 gives a list of 3 that the adapter can later add to.
        List<Object> result = new ArrayList<>(dataList);
        return createListAdapter(result);
    }

    public static interface ListMenuItemListener {

        /**
         * Receives the menu, the chosen row's view and its position.
         */
        void onItemSelected(ListMenuDialog menu, View item, int position);

    }
}
