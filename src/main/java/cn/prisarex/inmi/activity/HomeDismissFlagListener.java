/*
 * On dismissal, clears the dialogShown flag, then slides the home views back in and restores the
 * current page's navigation background.
 */
package cn.prisarex.inmi.activity;

import android.content.DialogInterface;

class HomeDismissFlagListener implements DialogInterface.OnDismissListener {
    final HomeActivity activity;

    HomeDismissFlagListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // With the flag cleared, a later HomeDismissListener restores the views instead of opening
        // the guide dialog.
        activity.dialogShown = false;
        activity.slideInViews();
        activity.navBackground.setImageResource(activity.navBgIds[activity.currentPage]);     
    }
}
