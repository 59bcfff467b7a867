package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.adapter.PagedAdapter;
import org.common.android.util.DebugConfig;

class PagingListener implements PagedAdapter.OnLoadMoreListener {
    final ActorCooperationFragment host;

    PagingListener(ActorCooperationFragment host) {
        this.host = host;
    }

    @Override
    public void onLoadMore(int totalItemsCount, int page, int nextPage) {
        DebugConfig.log("nextPage:" + page);
        // Passes the adapter's page and item count to the host's requestPage while it has more to load.
        if (host.loadMoreEnabled) host.requestPage(page, totalItemsCount);
    }
}
