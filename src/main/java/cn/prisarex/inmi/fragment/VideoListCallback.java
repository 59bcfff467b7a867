/*
 * Handles each video-list response for a VideoListFragment and writes into its header pager, grid
 * adapter, pull-to-refresh list and message view. A response carries optional recommendations for
 * the header pager and a page of videos with a total count. params[0] is the page offset, null for
 * a fresh load, and params[1] is a flag that requests another loadVideos(null, false) after the
 * page is shown. Adapters are created on the first response with data and updated after that.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.adapter.VideoGridAdapter2;
import cn.prisarex.inmi.adapter.VideoPagerAdapter;
import cn.prisarex.inmi.bean.FindRoomPageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class VideoListCallback extends ResponseCallback {

	final VideoListFragment fragment;

	VideoListCallback(VideoListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object json, Object... params) {
		@SuppressWarnings("unchecked")
		StatusBean<FindRoomPageModel<VideoBean>> model = (StatusBean<FindRoomPageModel<VideoBean>>) json;
		showVideos(model, params);
	}

	@Override
	public void onStart() {
		super.onStart();
		fragment.messageView.showLoading();
		fragment.messageView.setRetryEnable(false);
	}

	public void showVideos(
			StatusBean<FindRoomPageModel<VideoBean>> json, Object... params) {
		fragment.messageView.hideLoading();
		// The refresh indicator is stopped before branching, so it ends on data, on empty data and
		// on a server error alike.
		fragment.pullList.onRefreshComplete();
		if (json.is200()) {
			List<VideoBean> recommends = json.getData().getRecommend();
			if (recommends != null && recommends.size() > 0) {
				// The first recommendations create the pager adapter and add the header to the
				// list once; later responses only swap the videos and rebind the indicator.
				if (fragment.recommendAdapter == null) {
					fragment.recommendAdapter = new VideoPagerAdapter<VideoBean>(
							fragment.getActivity(), recommends, false);
					fragment.headerPager.setAdapter(fragment.recommendAdapter);
					// Keeps every recommendation page alive; e.g. 5 recommendations keep 5
					// offscreen pages.
					fragment.headerPager.setOffscreenPageLimit(recommends
							.size());
					fragment.headerPager.setCurrentItem(0);
					fragment.headerIndicator.setViewPager(fragment.headerPager);
					fragment.recommendAdapter.setOnPageClickListener(fragment.recommendListener);
					fragment.listView.addHeaderView(fragment.headerView);
				} else {
					fragment.recommendAdapter.setVideos(recommends);
					fragment.headerIndicator.setViewPager(fragment.headerPager);
					fragment.headerPager.setCurrentItem(0);
				}
			}

			List<VideoBean> list = json.getData().getList();
			int total = json.getData().total;
			if (list != null && !list.isEmpty()) {
				if (fragment.adapter == null) {
					fragment.adapter = new VideoGridAdapter2<VideoBean>(
							fragment.activity, list, VolleyManager.getInstance()
									.getImageLoader());
					fragment.listView.setAdapter(fragment.adapter);
					fragment.adapter.setItemClickListener(fragment.itemListener);
				}
				// An offset means a later page: items are appended only while the offset is below
				// total, and paging stops once offset plus page size reaches total. E.g. offset
				// 20, 10 items and total 30 appends the items and then switches to pull-from-start
				// only.
				if (params[0] != null) {
					int offset = Integer.parseInt(String.valueOf(params[0]));
					if (offset < total) {
						fragment.adapter.appendItems(list);
					}
					if ((list.size() + offset) >= total) {
						PageUtils.onAllLoaded();
						fragment.pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				} else {
					// A fresh load replaces the list and keeps both pull directions only while
					// fewer than total came back, e.g. 20 of 45.
					fragment.adapter.replaceItems(list);
					if (list.size() < total) {
						fragment.pullList.setMode(PullToRefreshBase.Mode.BOTH);
					} else {
						PageUtils.onAllLoaded();
						fragment.pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}
				// parseBoolean is true only for "true" in any case, so a null or missing flag
				// means no follow-up load.
				if (Boolean.parseBoolean(String.valueOf(params[1]))) {
					fragment.loadVideos(null, false);
				}
			} else {
				// On an empty page, paging is turned off when the offset is at or past total, or
				// when a fresh load reports total 0.
				fragment.messageView.setMessage("暂无数据");
				if (params[0] != null) {
					if (Integer.parseInt(String.valueOf(params[0])) >= total) {
						PageUtils.onAllLoaded();
						fragment.pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				} else {
					if (total == 0) {
						fragment.pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}
			}
		} else {
			fragment.showError(json.getError_msg());
		}
	}

	@Override
	public void onFailure(NetworkException error) {
		// Stops the refresh indicator here too, since showVideos is not reached on a network
		// failure.
		fragment.messageView.showFailed();
		fragment.pullList.onRefreshComplete();
		fragment.showError(error.getErrorMessage());
	}
}
