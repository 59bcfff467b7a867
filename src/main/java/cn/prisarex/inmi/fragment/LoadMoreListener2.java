package cn.prisarex.inmi.fragment;

import android.view.View;

/**
 * Asks ActorCooperationFragment for the next page. Example: 40 rows ask for page 3, and 45 rows
 * ask for page 2 + 1 + 1 = 4.
 */
class LoadMoreListener2 implements View.OnClickListener {
    final ActorCooperationFragment fragment;

    LoadMoreListener2(ActorCooperationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int count = fragment.adapter.getCount();
        // pages hold 20 items; a partly filled last page moves the request one page further
        int page = (count % 20 != 0) ? (count / 20 + 1 + 1) :
                (count / 20 + 1);
        fragment.adapterListener.onLoadMore(count, page, count);
    }
}
