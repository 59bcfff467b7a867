/*
 * On dialog dismissal, slides the home views back in and restores the navigation background for
 * the current page, leaving the activity's flags unchanged.
 */
package cn.prisarex.inmi.activity;

import android.content.DialogInterface;

class HomeRefreshDismissListener implements DialogInterface.OnDismissListener {
    final HomeActivity activity;

    HomeRefreshDismissListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.slideInViews();
        activity.navBackground.setImageResource(activity.navBgIds[activity.currentPage]);
    }
}
