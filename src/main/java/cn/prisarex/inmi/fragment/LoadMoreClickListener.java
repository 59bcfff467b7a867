/*
 * Turns a tap on the load-more bar into a request for the next page.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final ActorWorksFragment fragment;

    LoadMoreClickListener(ActorWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int currentCount = fragment.adapter.getCount();
        // page to request, derived from the items loaded so far (20 per page)
        int currentPage;
        // With 40 items loaded, 40 % 20 is 0, so page 3 is requested.
        if (currentCount % 20 != 0)
            currentPage = currentCount / 20 + 1 + 1;
        else
            currentPage = currentCount / 20 + 1;

        // The loaded count comes first and becomes the start offset that WorksLoadCallback
        // compares with the total.
        fragment.loadMoreListener.onLoadMore(currentCount, currentPage, currentCount);
    }
}
