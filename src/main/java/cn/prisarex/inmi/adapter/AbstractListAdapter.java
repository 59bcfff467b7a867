package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有以BaseAdapter为父类的adapter
 * @param <T>
 */
public abstract class AbstractListAdapter<T> extends BaseAdapter {
    /** The items. */
    protected List<T> items = new ArrayList<T>();

    /** The context. */
    protected Context context = null;

    /**
     * Holds the context for subclasses and starts with an empty, non-null list.
     */
    public AbstractListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * <p>components for you to edit actual view, if the convertView is null, you should new one by yourself
     * and set the viewholder in tag. so it can use it again later</p>
     */
    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * Kept by reference. A null list is allowed, gives a count of 0 and makes addItem do nothing.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Adds the list's items after those held (nothing for a null list). Does nothing if setItems
     * was given null.
     */
    public void appendItems(List<T> newItems) {
        if (items != null && newItems != null) {
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    public void addItem(T object) {
        // Does nothing if setItems was given null.
        if (items != null) {
            items.add(object);
            notifyDataSetChanged();
        }
    }

    /**
     * Relies on equals. The equal element is swapped for the new instance at the same index, and
     * an absent object is ignored.
     */
    public void replaceItem(T object) {
        if (null != items) {
            if (items.contains(object)) {
                int index = items.indexOf(object);
                items.remove(index);
                items.add(index, object);
                notifyDataSetChanged();
            }
        }

    }

    /**
     * The array is copied, so later list edits do not touch it. A null array throws.
     */
    public void setItems(T[] ts) {
        List<T> list = new ArrayList<T>(ts.length);
        for (T t : ts) {
            list.add(t);
        }
        setItems(list);
    }
}
