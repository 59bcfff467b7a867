/*
 * Applies an episode pick from the series dialog. It records the pick as currentSeries and, when a
 * host exists, clears source state and asks the host to load the video at the picked position. The
 * dialog is dismissed in both cases.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.inmi.dialog.SeriesSelectCallback;

import com.prisarex.player.toast.PlayLog;

/**
 * 分集选择回调接口
 */
class SeriesPickHandler implements SeriesSelectCallback {
    final PlayerControllerFragment controller;
    SeriesPickHandler(PlayerControllerFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onSeriesSelected(int position, VideoSeriesBean series) {
        PlayLog.error("#选中位置："+position+"\t选中的分集:"+series);
        controller.currentSeries = series;

        if(controller.host != null) {
            controller.resetSourceState();
            controller.host.onVideoLoaded(controller.video, controller.seriesList, position);
        }
        controller.seriesDialog.dismiss();
    }
}
