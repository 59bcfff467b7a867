/*
 * Handles a pick in a PlayerControlView's series grid: it restarts the hide timer, closes the
 * series panel and right matte, then hands the chosen VideoSeriesBean to the listener if one is
 * set.
 */
package com.prisarex.player.controls;

import android.view.View;
import android.widget.AdapterView;

import cn.prisarex.inmi.bean.VideoSeriesBean;

class SeriesClickListener implements AdapterView.OnItemClickListener {
    final PlayerControlView player;

    SeriesClickListener(PlayerControlView player) {
        this.player = player;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        player.resetHideTimer();
        player.matteRightView.setVisibility(View.GONE);
        player.seriesLayout.setVisibility(View.GONE);
        // The cast assumes the adapter returns VideoSeriesBean items; any other type throws
        // ClassCastException after the panel has already closed.
        VideoSeriesBean vsb = (VideoSeriesBean) parent.getItemAtPosition(position);
        if (player.listener != null) {
            player.listener.onSeriesSelected(vsb);
        }
    }
}
