package cn.prisarex.inmi.dialog;

import cn.prisarex.inmi.bean.VideoSeriesBean;

/**
 * Told which episode the user picked in a series view or series dialog: its position in the
 * whole series list and the episode itself.
 */
public interface SeriesSelectCallback {
	void onSeriesSelected(int position, VideoSeriesBean series);
}
