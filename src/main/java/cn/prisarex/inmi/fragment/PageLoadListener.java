/*
 * Forwards load-more events to requestPage; the first argument becomes the start offset, and its
 * non-null value makes WorksLoadCallback append instead of replace.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.adapter.PagedAdapter;

class PageLoadListener implements PagedAdapter.OnLoadMoreListener {
    final ActorWorksFragment fragment;

    PageLoadListener(ActorWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int pageSize, int currentPage, int totalCount) {
        fragment.requestPage(currentPage, pageSize);
    }
}
