/*
 * Opens the player for a tapped item of VideoListFragment's video grid. The item is read by
 * position from the fragment's grid adapter, and a null item is ignored. An empty vtype is set to
 * "1" on the bean before the player starts.
 */
package cn.prisarex.inmi.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.prisarex.inmi.activity.VideoPlayerActivity;
import cn.prisarex.inmi.adapter.VideoGridAdapter2;
import cn.prisarex.inmi.bean.VideoBean;

import org.common.android.util.DebugConfig;

class VideoListItemClickListener implements VideoGridAdapter2.OnItemClickListener {

	final VideoListFragment fragment;

	VideoListItemClickListener(VideoListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(View v, int position) {
		VideoBean video = fragment.adapter.getItem(position);
		if (video != null) {
			DebugConfig.log("position:" + position + ", " + video.name + ", " + video.vid);
			if (TextUtils.isEmpty(video.vtype)) {
				video.vtype = "1";
			}
			VideoPlayerActivity.startVideoPlayer(fragment.getActivity(), video);
		}
	}

}
