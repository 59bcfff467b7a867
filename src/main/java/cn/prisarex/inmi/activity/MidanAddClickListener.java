/*
 * Any click calls loadVideos with the fixed arguments 1 and null, whichever view was clicked.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

class MidanAddClickListener implements View.OnClickListener {
    final MidanAddActivity activity;

    MidanAddClickListener(MidanAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadVideos(1, null);
    }
}
