/*
 * Shows search hints for the keyword being typed in SearchVideoActivity, gated by the activity's
 * isHintMode flag. A result that arrives while the flag is false only sets it back to true and is
 * dropped. In hint mode, a result is shown only if its args, as a string, still equal the
 * activity's keyword, so replies for older keywords are ignored.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

import cn.prisarex.inmi.adapter.SearchHintAdapter;
import cn.prisarex.inmi.bean.SearchPageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

class SearchResultCallback extends ResponseCallback {
	final SearchVideoActivity activity;

	SearchResultCallback(SearchVideoActivity searchVideoActivity) {
		activity = searchVideoActivity;
	}

	@Override
	public void onSuccess(Object result, Object args) {
		@SuppressWarnings("unchecked")
		StatusBean<SearchPageModel<VideoBean>> bean = (StatusBean<SearchPageModel<VideoBean>>) result;
		handleResult(bean, args);
	}

	public void handleResult(StatusBean<SearchPageModel<VideoBean>> bean, Object args) {
		if (!activity.isHintMode) {
			activity.isHintMode = true;
		} else {
			// only show hints that still match the current keyword
			if (activity.keyword != null && activity.keyword.equals(String.valueOf(args))) {
				if (bean.is200()) {
					// The hint adapter is created on first use and wired to the list, with the
					// activity as the item click listener.
					if (activity.hintAdapter == null) {
						activity.hintAdapter = new SearchHintAdapter(activity);
						activity.hintList.setAdapter(activity.hintAdapter);
						activity.hintList.setOnItemClickListener(activity);
					}
					// Only a success makes the list visible; an error status is just logged and
					// leaves any earlier hints in place.
					activity.hintAdapter.setVideos(bean.getData().getList());
					activity.hintList.setVisibility(View.VISIBLE);
				} else {
					org.common.android.util.LogUtils.debug(bean.getError_no() + ", " + bean.getError_msg());
				}
			}
		}
	}

	@Override
	public void onFailure(NetworkException exception) {
		exception.getCause().printStackTrace();
	}
};
