/*
 * Shows hot-search videos for a chosen type, or loads them again when the user retries.
 * HotSearchCallback handles replies to the request that SearchVideoFragment.loadHotSearch starts,
 * which passes the requested type id as the tag. onStart shows the loading state. A successful
 * reply is applied only while the fragment is still in hot-search mode and the tag still equals
 * fragment.hotTypeId, so replies for a tab the user has already left are dropped. Accepted videos
 * go into the shared hotAdapter, which is created on first use. The type tabs are filled from
 * buildHotTypeList only while they are empty.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.activity.SearchVideoActivity;
import cn.prisarex.inmi.adapter.HotSearchAdapter;
import cn.prisarex.inmi.bean.SearchPageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import java.util.List;

class HotSearchCallback extends ResponseCallback<StatusBean<SearchPageModel<VideoBean>>> {

	final SearchVideoFragment fragment;

	HotSearchCallback(SearchVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(StatusBean<SearchPageModel<VideoBean>> response, Object tag) {
		handleHotSearch(response, tag);
	}

	@Override
	public void onStart() {
		if (fragment.messageView != null) {
			fragment.messageView.showLoading();
			// Retry stays off while a request is in flight; showError turns it back on.
			fragment.messageView.setRetryEnable(false);
		}
	}

	public void handleHotSearch(StatusBean<SearchPageModel<VideoBean>> response, Object tag) {
		if (fragment.messageView != null) {
			fragment.messageView.hideLoading();
		}
		if (fragment.searchMode == SearchVideoActivity.SearchType.HotSearch) {
			// the tag carries the type id the request was made for
			int typeId = Integer.parseInt(String.valueOf(tag));
			// Switching tabs changes hotTypeId before an older reply arrives, so this comparison
			// drops that reply.
			if (typeId == fragment.hotTypeId) {
				if (response.is200()) {
					List<VideoBean> videos = response.getData().getList();
					if (videos == null || videos.isEmpty()) {
						fragment.messageView.setMessage("暂无数据");
					} else {
						if (fragment.hotAdapter == null) {
							fragment.hotAdapter = new HotSearchAdapter(fragment.getActivity(), VolleyManager.getInstance().getImageLoader());
						}
						// The tabs are built once; later replies only replace the videos.
						if (fragment.hotTypeList.getItemCount() == 0) {
							fragment.hotTypeList.setSearchHotTypeAdapter(fragment.buildHotTypeList());
							if (fragment.hotTypeList.getItemCount() > 1) {
								fragment.hotTypeList.setCheckedItem(2);
							}
							if (fragment.hotTypeList.getItemCount() > 0) {
								fragment.hotTypeList.setCheckedItem(0);
							}
						}
						fragment.hotAdapter.setVideos(videos);
						fragment.resultListView.setAdapter(fragment.hotAdapter);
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
		fragment.showError(error.getErrorMessage());
	}
}
