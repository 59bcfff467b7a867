/*
 * Forwards clicks to whatever listener DrawerActivity holds in tabClickListener, which
 * DrawerPageListener sets or clears. Clicks made while it is null are dropped.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

class DrawerClickForwarder implements View.OnClickListener {
    final DrawerActivity activity;

    DrawerClickForwarder(DrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.tabClickListener != null) {
            activity.tabClickListener.onClick(v);
        }
    }
}
