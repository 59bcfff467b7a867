package cn.prisarex.inmi.fragment;

import android.support.v4.app.Fragment;
import android.widget.AbsListView;

/**
 * Subclasses must supply onScrollProgress, and onListScroll does nothing by default. scrollListener
 * stays null until setScrollListener is called.
 */
public abstract class ScrollAwareFragment extends Fragment implements ScrollListener {
    protected ScrollListener scrollListener;

    public void setScrollListener(ScrollListener scrollListener){
        this.scrollListener = scrollListener;
    }

    @Override
    public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount, int tabIndex) {

    }
}
