/*
 * On dismissal, opens the guide dialog while dialogShown is set, so the two dialogs chain. Once
 * the flag is clear, it restores the home views and the navigation background instead.
 */
package cn.prisarex.inmi.activity;

import android.content.DialogInterface;

class HomeDismissListener implements DialogInterface.OnDismissListener {
    final HomeActivity activity;

    HomeDismissListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!activity.dialogShown) {
            activity.slideInViews();
            activity.navBackground.setImageResource(activity.navBgIds[activity.currentPage]);
            return;
        }
        activity.showGuideDialog();
    }
}
