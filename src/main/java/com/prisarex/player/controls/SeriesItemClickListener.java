/*
 * Handles a pick in the landscape series list. It closes the right matte and the series panel
 * before calling onSeriesSelected with the adapter's item, cast to VideoSeriesBean, and then calls
 * scheduleAutoHide. With no listener set, the pick only closes the panel.
 */
package com.prisarex.player.controls;

import android.view.View;
import android.widget.AdapterView;

import cn.prisarex.inmi.bean.VideoSeriesBean;

class SeriesItemClickListener implements AdapterView.OnItemClickListener {
	final LandscapeControlView playerView;

	SeriesItemClickListener(LandscapeControlView playerView) {
		this.playerView = playerView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		playerView.matteRight.setVisibility(View.GONE);
		playerView.seriesLayout.setVisibility(View.GONE);
		VideoSeriesBean series = (VideoSeriesBean) parent
				.getItemAtPosition(position);
		if (playerView.listener != null) {
			playerView.listener.onSeriesSelected(series);
		}
		playerView.scheduleAutoHide();
	}
}
