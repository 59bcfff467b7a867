/*
 * Applies actor search replies to ActorSearchFragment while it is in Result mode. A null tag means
 * a first page: the reply replaces the adapter's items, and the adapter is set on the list. A
 * non-null tag is the count of items already shown, and the reply is appended. Pulling is disabled
 * once the shown count reaches the server's total. onRefreshComplete runs on every reply, so the
 * pull indicator always stops.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.activity.SearchVideoActivity.SearchType;
import cn.prisarex.inmi.adapter.SearchActorAdapter;
import cn.prisarex.inmi.bean.ActorBean;
import cn.prisarex.inmi.bean.SearchPageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class SearchResultActorCallback extends ResponseCallback {
    final ActorSearchFragment fragment;

    SearchResultActorCallback(ActorSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response, Object tag) {
        handleResult((StatusBean<SearchPageModel<ActorBean>>) response, tag);
    }

    @Override
    public void onStart() {
        fragment.messageView.startLoading();
        fragment.messageView.setRetryEnable(false);
    }

    public void handleResult(StatusBean<SearchPageModel<ActorBean>> response, Object tag) {
        fragment.messageView.stopLoading();
        fragment.actorList.onRefreshComplete();
        // Replies that arrive after a switch back to hot search are dropped, though the refresh
        // indicator has already been stopped above.
        if (fragment.searchMode == SearchType.Result) {
            if (response.is200()) {
                List<ActorBean> resultVideos = response.getData().getList();
                int total = response.getData().total;
                // An empty reply disables pulling; an empty first page also clears earlier results.
                if (resultVideos == null || resultVideos.isEmpty()) {
                    fragment.messageView.setMessage("暂无数据");
                    fragment.actorList.setMode(PullToRefreshBase.Mode.DISABLED);
                    if (tag == null && fragment.resultAdapter != null && fragment.resultAdapter.getItems() != null) {
                        fragment.resultAdapter.clearItems();
                    }
                    return;
                }
                if (fragment.resultAdapter == null) {
                    fragment.resultAdapter = new SearchActorAdapter<ActorBean>(
                            fragment.getActivity(), resultVideos,
                            VolleyManager.getInstance().getImageLoader());
                }
                if (null != tag) {
                    // The tag arrives as the Integer count from onPullUpToRefresh; going through
                    // String.valueOf accepts any tag whose text is a number.
                    int count = Integer.parseInt(String.valueOf(tag));
                    // Items are appended only while the shown count is below total, so a page that
                    // arrives after everything is shown is not added again.
                    if (count < total) {
                        fragment.resultAdapter.appendItems(resultVideos);
                    }
                    // Example: 20 shown, total 45, 20 returned: the items are appended, and 20 +
                    // 20 = 40 < 45 keeps pulling on; next, 40 shown and 5 returned give 45 >= 45,
                    // so pulling is disabled.
                    if (resultVideos.size() + count >= total) {
                        fragment.actorList.setMode(PullToRefreshBase.Mode.DISABLED);
                        PageUtils.notifyNoMoreData();
                    }
                }
                else {
                    fragment.resultAdapter.replaceItems(resultVideos);
                    fragment.listView.setAdapter(fragment.resultAdapter);
                    // A first page that already holds the whole total leaves nothing to page, so
                    // pulling is disabled at once; for example, 12 results with total 12.
                    if (resultVideos.size() >= total) {
                        fragment.actorList.setMode(PullToRefreshBase.Mode.DISABLED);
                        PageUtils.notifyNoMoreData();
                    }
                }
            } else {
                fragment.showError(response.getError_msg());
            }
        }
    }

    @Override
    public void onFailure(NetworkException e) {
        fragment.messageView.loadFailed();
        fragment.actorList.onRefreshComplete();
        fragment.showError(e.getMessage());
    }
}
