/*
 * Forwards a click on a grid cell to the adapter's item click listener, passing the flat item
 * index that bindVideo stored in the clicked view's tag, and drops the click when no listener is
 * set.
 */
package cn.prisarex.inmi.adapter;

import android.view.View;

class VideoGridPressListener implements View.OnClickListener {
    final VideoGridAdapter2 adapter;

    VideoGridPressListener(VideoGridAdapter2 videoGridAdapter2) {
        adapter = videoGridAdapter2;
    }

    @Override
    public void onClick(View view) {
        int i = ((Integer) view.getTag()).intValue();
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(view, i);
        }
    }
}
