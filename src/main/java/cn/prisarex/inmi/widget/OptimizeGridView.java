/*
 * Measures as a normal GridView. Then, when the adapter implements PadAdapter, it appends filler
 * items until the item count is a multiple of the column count, so the last row is full. The
 * column count comes from getNumColumns when the api11 boolean resource is true. Otherwise it is
 * read by reflection from GridView's mNumColumns field.
 */
package cn.prisarex.inmi.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;

import cn.prisarex.inmi.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OptimizeGridView extends android.widget.GridView {
    public OptimizeGridView(Context context) {
        super(context);
    }

    public OptimizeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptimizeGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("DrawAllocation")
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // -1 means the count could not be read, and then no padding is added.
        int columns = -1;

        if(getResources().getBoolean(R.bool.api11)) {
            columns = getNumColumns();
        } else {
            try {
                // If reflection fails, the exception is printed and columns stays -1.
                Field f = android.widget.GridView.class.getDeclaredField("mNumColumns");
                f.setAccessible(true);
                columns = f.getInt(this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }

        // Pad the adapter so that the last row is filled
        if (columns != -1) {
            Adapter adapter = getAdapter();

            if (adapter instanceof PadAdapter) {
                int itemCount = adapter.getCount();
                if (itemCount % columns != 0) {
                    // Example: 10 items in 4 columns leave 10 % 4 = 2 in the last row, so 4 - 2 =
                    // 2 fillers make 12. On the next measure 12 % 4 is 0 and nothing is added.
                    int paddingCount = columns - itemCount % columns;
                    PadAdapter adapter2 = (PadAdapter)adapter;
                    // A new list holding the current items plus the fillers is handed to setItems.
                    List list = new ArrayList();
                    list.addAll(adapter2.getItems());
                    for (int count = 0; count < paddingCount; count++) {
                        list.add(adapter2.createPaddingItem());
                    }
                    adapter2.setItems(list);
                }
            }
        }
    }

    /**
     * Implemented by adapters that let the grid read their item list, replace it, and create
     * filler items through createPaddingItem.
     */
    public interface PadAdapter<T> {
        List<T> getItems();

        void setItems(List<T> items);

        boolean isPaddingItem(T item);

        T createPaddingItem();
        
    }
}
