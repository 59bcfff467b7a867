package cn.prisarex.inmi.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.util.PageUtils;

import com.handmark.pulltorefresh.library.swipemenulistview.a;
import com.handmark.pulltorefresh.library.swipemenulistview.c;
import com.handmark.pulltorefresh.library.swipemenulistview.d;

/**
 * Builds each swipe menu with a single item that shows R.drawable.ic_delete.
 */
class DeleteMenuCreator2 implements c {
    final FavouriteFragment fragment;

    DeleteMenuCreator2(FavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(a menu) {
        d deleteItem = new d(this.fragment.getActivity());
        deleteItem.b(new ColorDrawable(Color.rgb(249, 63, 37)));
        // The width comes from 70 passed through PageUtils.dpToPx for the fragment's activity.
        deleteItem.g(PageUtils.dpToPx(this.fragment.getActivity(), 70));
        deleteItem.e(R.drawable.ic_delete);
        menu.a(deleteItem);
    }
}
