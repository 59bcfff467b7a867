/*
 * Restores the home views and the current page's navigation background when a dialog closes, and
 * clears exitHintShown so the exit hint no longer counts as showing.
 */
package cn.prisarex.inmi.activity;

import android.content.DialogInterface;

class HomeDismissResetListener implements DialogInterface.OnDismissListener {
    final HomeActivity activity;

    HomeDismissResetListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.slideInViews();
        activity.navBackground.setImageResource(activity.navBgIds[activity.currentPage]);
        activity.exitHintShown = false;
    }
}
