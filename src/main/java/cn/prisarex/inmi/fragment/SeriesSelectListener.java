/*
 * Series-view selection handler: it stores the chosen index on the fragment and, if a play
 * callback is attached, asks it to load that episode of the fragment's video and list.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.inmi.dialog.SeriesSelectCallback;

class SeriesSelectListener implements SeriesSelectCallback {
    final VideoSeriesFragment fragment;

    SeriesSelectListener(VideoSeriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSeriesSelected(int index, VideoSeriesBean series) {
        fragment.selectedIndex = index;
        if (fragment.listener != null) {
            fragment.listener.onVideoLoaded(fragment.video,fragment.seriesList , index);
        }

    }
}
