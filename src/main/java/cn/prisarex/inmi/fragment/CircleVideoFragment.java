/*
 * Lists the videos of one circle in the order its sort argument names, as video grid rows; a tap
 * plays the video.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.prisarex.inmi.activity.MidanPlayerActivity;
import cn.prisarex.inmi.adapter.LoadMoreListAdapter;
import cn.prisarex.inmi.adapter.VideoGridAdapter;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.net.CircleApi;
import cn.prisarex.inmi.net.ResponseCallback;

/** One tab of a circle's videos (CircleVideoListActivity), in the order sort names; a tap plays it. */
public class CircleVideoFragment extends CircleListFragment {
	public static final String ARG_CID = "cid";
	public static final String ARG_SORT = "sort";

	@Override
	protected LoadMoreListAdapter createAdapter() {
		return new VideoGridAdapter<VideoBean>(getActivity(), null, VolleyManager.getInstance().getImageLoader());
	}

	/**
	 * Both arguments are read on every load, including the first one that onViewCreated starts, so
	 * the fragment needs its Bundle before it is shown; a missing key sends null.
	 */
	@Override
	protected void load(int page, ResponseCallback callback, Object tag) {
		CircleApi.getInstance().requestCircleVideos(getArguments().getString(ARG_CID), getArguments().getString(ARG_SORT),
				page, PAGE_SIZE, callback, tag);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast holds because createAdapter here fills the list with VideoBean rows.
		VideoBean video = (VideoBean) parent.getItemAtPosition(position);
		if (video != null) {
			MidanPlayerActivity.launch(getActivity(), video);
		}
	}
}
