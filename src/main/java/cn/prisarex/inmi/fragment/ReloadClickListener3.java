/*
 * Click listener that reloads the video list by calling the fragment's loadVideos with no offset
 * and the follow-up flag off.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;

class ReloadClickListener3 implements View.OnClickListener {
	final VideoListFragment fragment;

	ReloadClickListener3(VideoListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.loadVideos(null, false);
	}
}
