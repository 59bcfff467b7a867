/*
 * Handles replies to keyword searches that SearchVideoFragment.loadResults starts. Its extra
 * arguments are the requested type id, plus a flag that is null for a first page or holds the
 * count of rows already shown for a further page. A reply is applied only while the fragment is in
 * result mode and its type id still equals fragment.resultOffset. A first page replaces the rows
 * and attaches the adapter again, while a further page is appended. Pull-to-load is turned off
 * once the rows reach the total the reply reports.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.activity.SearchVideoActivity;
import cn.prisarex.inmi.adapter.VideoSearchAdapter;
import cn.prisarex.inmi.bean.SearchPageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class ResultSearchCallback extends ResponseCallback<StatusBean<SearchPageModel<VideoBean>>> {

	final SearchVideoFragment fragment;

	ResultSearchCallback(SearchVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(StatusBean<SearchPageModel<VideoBean>> response, Object... args) {
		handleResultSearch(response, args);
	}

	@Override
	public void onStart() {
		fragment.messageView.showLoading();
		fragment.messageView.setRetryEnable(false);
	}

	public void handleResultSearch(StatusBean<SearchPageModel<VideoBean>> response, Object... args) {
		fragment.messageView.hideLoading();
		// The pull-to-load spinner is ended for every reply, including ones dropped below.
		fragment.pullListView.onRefreshComplete();
		if (fragment.searchMode == SearchVideoActivity.SearchType.Result) {
			int typeId = Integer.parseInt(String.valueOf(args[0]));
			// resultOffset holds the type id of the latest request, so replies for an earlier tab
			// are ignored.
			if (fragment.resultOffset == typeId) {
				if (response.is200()) {
					List<VideoBean> videos = response.getData().getList();
					int total = response.getData().total;
					if (videos == null || videos.isEmpty()) {
						fragment.messageView.setMessage("暂无数据");
						// An empty page stops pull-to-load; an empty first page also empties the rows shown.
						fragment.pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
						if (args[1] == null && fragment.resultAdapter != null && fragment.resultAdapter.getItems() != null) {
							fragment.resultAdapter.clearItems();
						}
					} else {
						if (fragment.resultAdapter == null) {
							fragment.resultAdapter = new VideoSearchAdapter<VideoBean>(fragment.getActivity(), videos, VolleyManager.getInstance().getImageLoader());
						}
						// Tabs with per-category counts are built only while the list is empty;
						// performSearch empties it for a new keyword.
						if (fragment.resultTypeList != null && fragment.resultTypeList.getItemCount() == 0) {
							fragment.resultTypeList.setSearchResltTypeAdapter(fragment.buildResultTypes(response.getData(), fragment.categoryList,
									SearchVideoActivity.SearchType.Result));
							if (fragment.resultTypeList.getItemCount() > 1) {
								fragment.resultTypeList.setCheckedItem(1);
							}
							if (fragment.resultTypeList.getItemCount() > 0) {
								fragment.resultTypeList.setCheckedItem(0);
							}
						}
						// args[1] is the number of items already shown when loading a further page
						if (args[1] != null) {
							int size = Integer.parseInt(String.valueOf(args[1]));
							if (size < total) {
								fragment.resultAdapter.appendItems(videos);
							}
							// Example: total 45, with 40 rows shown and 5 new videos, gives 45,
							// which reaches the total, so pull-to-load is disabled; with 20 shown
							// and 20 new it gives 40 and loading stays on.
							size += videos.size();
							if (size >= total) {
								fragment.pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
								PageUtils.notifyNoMoreData();
							}
						} else {
							fragment.resultAdapter.replaceItems(videos);
							fragment.resultListView.setAdapter(fragment.resultAdapter);
							// A first page that already holds every match, such as 12 of 12, turns
							// further loading off at once.
							if (videos.size() >= total) {
								fragment.pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
								PageUtils.notifyNoMoreData();
							}
						}
					}
				} else {
					fragment.showError(response.getError_msg());
				}
			}
		}
	}

	@Override
	public void onFailure(NetworkException error) {
		fragment.messageView.showFailure();
		fragment.pullListView.onRefreshComplete();
		fragment.showError(error.getErrorMessage());
	}
}
