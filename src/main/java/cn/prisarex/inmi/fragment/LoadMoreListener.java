/*
 * Bridges the member adapter's load-more event to RoomMembersFragment, requesting the page at
 * pageOffset only while no batch is in flight and more remain.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.adapter.PagedAdapter;

class LoadMoreListener implements PagedAdapter.OnLoadMoreListener {
    final RoomMembersFragment fragment;

    LoadMoreListener(RoomMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int totalItemsCount, int page, int nextPage) {
        // The adapter's own page arguments are ignored; the fragment's pageOffset alone decides
        // which page is fetched next.
        if (!fragment.loading && fragment.hasMore) {
            fragment.requestMembers(fragment.pageOffset);
        }
    }
}
