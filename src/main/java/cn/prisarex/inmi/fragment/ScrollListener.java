/*
 * Callbacks that report scroll progress and list scroll positions, along with the tab index of the
 * scrolled list.
 */
package cn.prisarex.inmi.fragment;

import android.widget.AbsListView;

/**
 * Fragment滑动接口
 */
public interface ScrollListener {


    void onScrollProgress(int state, int id, float progress);

    void onListScroll(AbsListView view, int firstVisibleItem,
                      int visibleItemCount, int totalItemCount, int tabIndex);
}
