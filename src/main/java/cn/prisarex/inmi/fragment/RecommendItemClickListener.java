/*
 * Opens the player for a tapped page of VideoListFragment's recommendation header. The video is
 * looked up by page position, and a null result does nothing. An empty vtype is set to "1" on the
 * bean itself before the player starts.
 */
package cn.prisarex.inmi.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.prisarex.inmi.activity.VideoPlayerActivity;
import cn.prisarex.inmi.adapter.VideoPagerAdapter;
import cn.prisarex.inmi.bean.VideoBean;

class RecommendItemClickListener implements VideoPagerAdapter.OnPageClickListener {
	final VideoListFragment fragment;

	RecommendItemClickListener(VideoListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPageClick(View v, int position) {
		VideoBean video = fragment.recommendAdapter.getVideo(position);
		if (video != null) {
			if (TextUtils.isEmpty(video.vtype)) {
				video.vtype = "1";
			}
			VideoPlayerActivity.startVideoPlayer(fragment.getActivity(), video);
		}
		
	}

}
