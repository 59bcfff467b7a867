/*
 * Opens VideoPhotoActivity on the tapped still, passing the frame's whole stills array and the
 * clicked position. A null or empty array makes taps do nothing.
 */
package cn.prisarex.inmi.view;

import android.view.View;
import android.widget.AdapterView;

import cn.prisarex.inmi.activity.VideoPhotoActivity;

class StillsItemClickListener implements AdapterView.OnItemClickListener {
	final StillsFrame stillsFrame;

	StillsItemClickListener(StillsFrame sHandler) {
		this.stillsFrame = sHandler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(stillsFrame.stills != null && stillsFrame.stills.length > 0) { 
			VideoPhotoActivity.start(stillsFrame.getContext(), stillsFrame.stills, position);
		}
	}
}
