/*
 * Closes FullDetailsActivity on any click, whichever view the listener is attached to.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

class FullDetailsBackListener implements View.OnClickListener {
    final FullDetailsActivity activity;

    FullDetailsBackListener(FullDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
