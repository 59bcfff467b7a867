/*
 * Builds the swipe menu for FavouriteFragment's list: each call adds one item with a red-orange
 * background, the delete icon and a width of 70 dp converted to pixels for the fragment's
 * activity.
 */
package cn.prisarex.inmi.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.util.PageUtils;

import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenu;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuCreator;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuItem;

class DeleteMenuCreator2 implements SwipeMenuCreator {
    final FavouriteFragment fragment;

    DeleteMenuCreator2(FavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(this.fragment.getActivity());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        // setWidth takes pixels, so the dp value goes through PageUtils.dpToPx first.
        deleteItem.setWidth(PageUtils.dpToPx(this.fragment.getActivity(), 70));
        deleteItem.setIcon(R.drawable.ic_delete);
        menu.addMenuItem(deleteItem);
    }
}
